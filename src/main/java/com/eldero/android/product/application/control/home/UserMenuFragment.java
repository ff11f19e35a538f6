/*
 * Side menu fragment with a user header and a column of entries. onCreateView injects the
 * annotated views with xUtils, wires each entry to onClick and fills the header from the saved
 * user. onResume rereads the first-subscribe flag and reloads the header once after a login.
 * Helper classes in this package act on its package-visible fields: AvatarLoadListener sets
 * avatar, SubscribeHandler saves pendingUserInfo, and LogoutCallback resets the header and
 * loggedIn.
 */
package com.eldero.android.product.application.control.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.DensityUtil;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.api.AppConfig;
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

public class UserMenuFragment extends Fragment implements View.OnClickListener {
	private View rootView;

	@ViewInject(R.id.back_rl)
	private RelativeLayout backLayout;

	@ViewInject(R.id.home_right_logout)
	Button logoutButton;

	@ViewInject(R.id.user_head_bg)
	ImageView headBg;
	@ViewInject(R.id.home_right_user_avatar)
	ImageView avatar;

	@ViewInject(R.id.user_avatar_default)
	private ImageView defaultAvatar;

	@ViewInject(R.id.user_avatar_linear)
	private LinearLayout avatarLayout;


	@ViewInject(R.id.home_right_user_name)
	TextView userName;


	@ViewInject(R.id.user_avatar_rl)
	private RelativeLayout avatarRelativeLayout;

	@ViewInject(R.id.home_right_search)
	private LinearLayout searchLayout;

	@ViewInject(R.id.home_right_subscribe)
	private LinearLayout subscribeLayout;

	@ViewInject(R.id.home_right_message)
	private LinearLayout messageLayout;

	@ViewInject(R.id.home_right_myfavor)
	private LinearLayout favorLayout;

	@ViewInject(R.id.home_right_offlinedownload)
	private LinearLayout offlineLayout;

	@ViewInject(R.id.home_right_feedback)
	private LinearLayout feedbackLayout;

	@ViewInject(R.id.home_right_settings)
	private LinearLayout settingsLayout;



	/**
	 * Mirrors whether getSavedUser returned a user; onClick opens a login screen only while this
	 * is false.
	 */
	boolean loggedIn;

	/**
	 * Built in setupViews without a handler; the first subscribe tap replaces it with one bound to
	 * subscribeHandler so that register results arrive there.
	 */
	UserAccountModel userModel;
	/**
	 * Default account sent to register; SubscribeHandler saves it only when the result is true.
	 */
	UserInfoEntity pendingUserInfo;
	UserInfoEntity userInfo;

	public static SharedPreferences configPreferences;

	/**
	 * True until SubscribeHandler stores subFirst as false; reread from preferences on every
	 * onResume.
	 */
	public static boolean initViews;
	public static SharedPreferences subFirstPreferences;

	private String loginType ;

	private Handler subscribeHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.product_right_fragment, container,
				false);
		// Injection must run first because every @ViewInject field is null until this call, and
		// setupViews must precede refreshUserInfo because it creates userModel.
		ViewUtils.inject(this, rootView);
		setupViews();
		refreshUserInfo();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshSubFirst();
		// As in HomeNewsFragment: a login screen sets the one-shot flag, and the header reloads.
		if (UserAccountModel.loggedIn) {
			refreshUserInfo();
			// Cleared after use so the header reloads only once per login.
			UserAccountModel.loggedIn = false;
		}
	}


	private void setupViews() {
		int pxHeight = DensityUtil.getScreenHeight(getActivity()) - DensityUtil.getStatusBarHeight(getActivity());
		// The header takes a third of the height below the status bar, e.g. (1920 - 60) / 3 = 620
		// px.
		int pxHeadHeight = pxHeight / 3;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pxHeadHeight);

		avatarRelativeLayout.setLayoutParams(params);
		backLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);

		avatarLayout.setOnClickListener(this);

		searchLayout.setOnClickListener(this);
		subscribeLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		favorLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);

		userModel = new UserAccountModel(getActivity(), null);
	}

	public void refreshSubFirst(){
		// Mode 0 opens a private file; an unset key reads as true, so a fresh install treats the
		// next subscribe tap as the first one.
		subFirstPreferences = getActivity().getSharedPreferences(
				"SubFirst", 0);

		initViews = subFirstPreferences.getBoolean("subFirst", true);
	}

	public void refreshUserInfo(){
		// A new SubscribeHandler is created on every refresh, and a subscribe tap uses whichever
		// one was created last.
		subscribeHandler = new SubscribeHandler(this);
		configPreferences = getActivity().getSharedPreferences("config_info", 0);
		// An unset login type reads as 4, which onClick maps to UserGroupLogin.
		loginType = configPreferences.getString("login_type", "4");
		userInfo = userModel.getSavedUser();

		if (userInfo != null) {
			loggedIn = true;
			userName.setText(userInfo.getUserName());
			headBg.setImageResource(R.color.user_hear_bg);
			// The placeholder is shown first; the head image loads into defaultAvatar, and
			// AvatarLoadListener copies a loaded bitmap onto avatar.
			avatar.setImageResource(R.drawable.product_right_user_avatar);
			ImageLoader.loadImage(userInfo.getHeadUrl(), defaultAvatar, new AvatarLoadListener(this));

			logoutButton.setVisibility(View.VISIBLE);
		} else {
			// This is the same logged-out header that LogoutCallback sets after a confirmed
			// logout.
			headBg.setImageResource(R.color.user_hear_bg);
			loggedIn = false;
			avatar.setImageResource(R.drawable.product_right_user_avatar);
			userName.setText("立即登录");

			logoutButton.setVisibility(View.GONE);
		}

	}



	@Override
	public void onClick(View view) {
		// Taps that arrive in quick succession are dropped before any navigation starts.
		if(NetworkUtil.isFastDoubleClick()){
			return;
		}
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.back_rl:
			if (getActivity() instanceof SlideMenuActivity) {
				((SlideMenuActivity) getActivity()).closeMenu();
			}
			break;

		case R.id.user_avatar_linear:
			// This works only while logged out, and loginType picks the screen: 1 phone, 2 common,
			// 3 social, 4 group.
			if (!loggedIn) {
				if ("2".equals(loginType)) {
					intent.setClass(getActivity(), UserCommonLogin.class);
				} else if ("1".equals(loginType)) {
					intent.setClass(getActivity(), UserPhoneLogin.class);
				} else if ("3".equals(loginType)) {
					intent.setClass(getActivity(), UserSocialLogin.class);
				} else if ("4".equals(loginType)) {
					intent.setClass(getActivity(), UserGroupLogin.class);
				}

				startActivityForResult(intent, 3);

			}
			break;


		case R.id.home_right_search:
			// Search and the message center both open WrapFragmentActivity and are told apart by
			// the type extra (8 here, 7 for messages); each carries backType 2 in a nested bundle.
			intent.setClass(getActivity(), WrapFragmentActivity.class);
			intent.putExtra("type", 8);
			Bundle searchBundle = new Bundle();
			searchBundle.putInt("backType", 2);
			intent.putExtra("bundle", searchBundle);
			startActivity(intent);
			break;

		case R.id.home_right_subscribe:
			// The first tap registers a fixed default account built from AppConfig.defaultUserId
			// instead of opening the list; SubscribeHandler gets the reply, saves the account and
			// opens the list on success.
			if(initViews) {
				//第一次进入先初始化个人订阅
				userModel = new UserAccountModel(getActivity(),subscribeHandler);
				pendingUserInfo = new UserInfoEntity();
				pendingUserInfo.setUserId(AppConfig.defaultUserId);
				pendingUserInfo.setUserName(AppConfig.defaultUserId);
				pendingUserInfo.setPassword("123456");
				pendingUserInfo.setType("6");

				userModel.register(pendingUserInfo);

			}else{
				intent.setClass(getActivity(), SubscribeMyListActivity.class);
				startActivity(intent);
			}

			break;

		case R.id.home_right_offlinedownload:
			//离线下载
			intent.setClass(getActivity(), OfflineMyList.class);
			startActivity(intent);

			break;

		case R.id.home_right_message:
			//消息中心
			intent.setClass(getActivity(), WrapFragmentActivity.class);
			Bundle msgGridBundle = new Bundle();
			msgGridBundle.putInt("backType", 2);
			intent.putExtra("bundle", msgGridBundle);
			intent.putExtra("type",7);
			startActivity(intent);
			break;
		case R.id.home_right_myfavor:
			//我的收藏 跳转
			intent.setClass(getActivity(), FavoriteListActivity.class);
			startActivity(intent);
			break;
		case R.id.home_right_feedback:
			//意见反馈 跳转
			intent.setClass(getActivity(), Opinion.class);
			startActivity(intent);
			break;
		case R.id.home_right_settings:
			//设置 跳转
			intent.setClass(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;

		// This only opens a confirmation dialog; the logout itself happens in
		// LogoutCallback.onPositive.
		case R.id.home_right_logout:
			//退出
			new MaterialDialog.Builder(getActivity()).theme(DialogTheme.LIGHT)
					.title("退出登录").content("是否退出登录？").typeface(Typeface.DEFAULT, Typeface.DEFAULT)
					.positiveText(R.string.sure).negativeText(R.string.cancle)
					.textColor(Color.parseColor("#444344"))
					.callback(new LogoutCallback(this)).show();
			break;

		default:
			break;
		}
	}


}
