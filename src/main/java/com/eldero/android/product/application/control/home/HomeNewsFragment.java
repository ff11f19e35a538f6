/*
 * Builds the side menu panel that shows the signed-in user and opens search, subscriptions,
 * messages, favorites, feedback, settings and offline downloads. onCreateView inflates the layout,
 * injects the annotated views, wires each row to this fragment's onClick and then fills the user
 * header from the saved account. Whether a saved user exists sets the loggedIn flag. The stored
 * login_type chooses which login screen opens when a logged-out user taps the avatar or
 * subscriptions. onResume reloads the user only when UserAccountModel's static loggedIn flag was
 * raised, then clears that flag.
 */
package com.eldero.android.product.application.control.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.control.activity.Opinion;
import com.eldero.android.product.application.control.activity.SettingActivity;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.favorite.activity.FavoriteListActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.components.base.user.activity.UserCommonLogin;
import com.eldero.android.product.components.base.user.activity.UserGroupLogin;
import com.eldero.android.product.components.base.user.activity.UserPhoneLogin;
import com.eldero.android.product.components.base.user.activity.UserSocialLogin;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflineMyList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class HomeNewsFragment extends Fragment implements OnClickListener {

	@ViewInject(R.id.home_right_user_avatar)
	ImageView avatar;
	@ViewInject(R.id.home_right_user_name)
	TextView userName;
	@ViewInject(R.id.home_right_search)
	private RelativeLayout searchLayout;
	@ViewInject(R.id.home_right_subscribe)
	private RelativeLayout subscribeLayout;
	@ViewInject(R.id.home_right_message)
	private RelativeLayout messageLayout;
	@ViewInject(R.id.home_right_myfavor)
	private RelativeLayout favorLayout;	
	@ViewInject(R.id.home_right_feedback)
	private RelativeLayout feedbackLayout;	

	@ViewInject(R.id.home_right_settings)
	private RelativeLayout settingsLayout;	
	@ViewInject(R.id.home_right_offlinedown)
	private RelativeLayout offlineLayout;	
	private View rootView;
	UserInfoEntity userInfo;
	UserAccountModel accountModel;
	/**
	 * Set by refreshUserInfo from whether a saved user exists; onClick reads it to choose between
	 * login and logout, and between login and the subscription list.
	 */
	boolean loggedIn;
	@ViewInject(R.id.user_avatar_default)
	private ImageView defaultAvatar;
	/**
	 * Public static and reassigned on every refresh, so any reader sees the preferences object
	 * from the latest refreshUserInfo call.
	 */
	public static SharedPreferences configPreferences;
	/**
	 * Selects the login screen: "1" phone, "2" common, "3" social, "4" group; refreshUserInfo
	 * falls back to "4" when config_info holds no value.
	 */
	private String loginType;
	@ViewInject(R.id.user_avatar_linear)
	private LinearLayout  avatarLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.product_tab_right, container, false);
		// Injection fills the @ViewInject fields from rootView, and initListeners and
		// refreshUserInfo both dereference them, so it must come first.
		ViewUtils.inject(this, rootView);
		initListeners();
		// Must follow initListeners, because it calls getSavedUser on the accountModel created
		// there.
		refreshUserInfo();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The static flag is consumed once: refresh, then reset, so later resumes skip the reload
		// until another login raises it again.
		if(UserAccountModel.loggedIn) {
			refreshUserInfo();
			UserAccountModel.loggedIn = false;
		}
	}

	private void initListeners(){
		avatarLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		subscribeLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		favorLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);
		accountModel = new UserAccountModel(getActivity(),null);
	}

	public void refreshUserInfo() {
		// config_info is re-read on each refresh so a login type stored since the last call is
		// picked up.
		configPreferences = getActivity().getSharedPreferences("config_info", Context.MODE_PRIVATE);
		loginType = configPreferences.getString("login_type", "4");
		userInfo = accountModel.getSavedUser();
		// A saved user counts as logged in: the name is shown, the fixed avatar image is set, and
		// the head image is loaded into defaultAvatar with a listener that holds this fragment.
		if(userInfo != null) {
			loggedIn = true;
			userName.setText(userInfo.getUserName());
			avatar.setImageResource(R.drawable.product_right_user_avatar);
			ImageLoader.loadImage(userInfo.getHeadUrl(), defaultAvatar, new NewsAvatarLoadListener(this));
		}else{
			loggedIn = false;
			avatar.setImageResource(R.drawable.product_right_user_avatar);
			// With no saved user, the name slot shows a login prompt instead.
			userName.setText("立即登录");
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that NetworkUtil reports as a fast double click are dropped before any intent is
		// built.
		if(NetworkUtil.isFastDoubleClick())return;
		// One Intent is shared by all cases; each case sets its own target class and extras.
		Intent intent = new Intent();
		switch(v.getId()){
			case R.id.back_rl:
				if(getActivity() instanceof SlideMenuActivity){
					((SlideMenuActivity)getActivity()).toggleMenu();
				}
				break;
			case R.id.home_right_offlinedown://离线缓存
				intent.setClass(getActivity(), OfflineMyList.class);
				startActivity(intent);
				break;
				
			case R.id.user_avatar_linear:
				// Logged out: with no stored type, loginType is "4", so UserGroupLogin starts with
				// request code 3. Logged in: a confirmation dialog appears instead, and
				// NewsLogoutCallback handles its buttons.
				if(!loggedIn) {
					if("2".equals(loginType)) {
						intent.setClass(getActivity(), UserCommonLogin.class);
					}else if("1".equals(loginType)){
						intent.setClass(getActivity(), UserPhoneLogin.class);
					}else if("3".equals(loginType)){
						intent.setClass(getActivity(), UserSocialLogin.class);
					}else if("4".equals(loginType)){
						intent.setClass(getActivity(), UserGroupLogin.class);
					}
					startActivityForResult(intent, 3);
				}else{
					MaterialDialog.SimpleCallback buttonCallback = new NewsLogoutCallback(this);
					new MaterialDialog.Builder(getActivity())
					.theme(DialogTheme.LIGHT)
					.title("退出登录").content("是否退出登录？")
					.typeface(Typeface.DEFAULT,Typeface.DEFAULT)
					.positiveText(R.string.sure).negativeText(R.string.cancle).positiveColor(Color.parseColor("#444344"))
					.callback(buttonCallback)
					.show();
				}
				
				break;
			case R.id.home_right_search:
				intent.setClass(getActivity(), WrapFragmentActivity.class);
				// Type 8 selects the search page in WrapFragmentActivity; backType 2 is passed
				// inside a nested Bundle under "bundle", not as a top-level extra.
				intent.putExtra("type", 8);
				Bundle mbundle = new Bundle();
				mbundle.putInt("backType", 2);
				intent.putExtra("bundle", mbundle);
				startActivity(intent);
				break;
				
			case R.id.home_right_subscribe:
				// Subscriptions need a login. Otherwise the same login-type mapping applies, the
				// subscription list's class name goes under the "tragetName" extra, and the login
				// screen starts without a request code.
				if(loggedIn){					
					intent.setClass(getActivity(), SubscribeMyListActivity.class);
					startActivity(intent);
				}else{
					if("2".equals(loginType)) {
						intent.setClass(getActivity(), UserCommonLogin.class);
					}else if("1".equals(loginType)){
						intent.setClass(getActivity(), UserPhoneLogin.class);
					}else if("3".equals(loginType)){
						intent.setClass(getActivity(), UserSocialLogin.class);
					}else if("4".equals(loginType)){
						intent.setClass(getActivity(), UserGroupLogin.class);
					}
					intent.putExtra("tragetName", "com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity");
					startActivity(intent);
				}
				break;
				
			case R.id.home_right_message:
				// Same setup as search, but with type 7.
				intent.setClass(getActivity(), WrapFragmentActivity.class);
				Bundle mbundle1 = new Bundle();
				mbundle1.putInt("backType", 2);
				intent.putExtra("bundle", mbundle1);
				intent.putExtra("type", 7);
				startActivity(intent);
				break;
				
			case R.id.home_right_myfavor:
				intent.setClass(getActivity(), FavoriteListActivity.class);
				startActivity(intent);
				break;
				
			case R.id.home_right_feedback:
				intent.setClass(getActivity(), Opinion.class);
				startActivity(intent);
				break;
				
			case R.id.home_right_settings:
				intent.setClass(getActivity(), SettingActivity.class);
				startActivity(intent);
				break;
		}

	}

}
