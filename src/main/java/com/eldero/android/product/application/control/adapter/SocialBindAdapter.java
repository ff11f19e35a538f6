/*
 * Shows a fixed two-row list of social accounts, Sina Weibo at position 0 and QZone at position 1,
 * each with its logo, label and current binding state read from ShareSDK. getView stores the row's
 * name, action and plus-icon views in fields and then calls updateBindStatus. That method writes
 * into whichever views those fields last pointed to.
 */
package com.eldero.android.product.application.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.eldero.android.R;
import com.eldero.android.platform.util.ViewFinder;

public class SocialBindAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * These fields are overwritten on every getView call, so they point at the most recently bound
	 * row rather than at a particular platform.
	 */
	public TextView userNameText,actionText;
	private ImageView plusIcon ;
	
	public SocialBindAdapter() {
	}

	public SocialBindAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Fixed at two, matching the two position branches in getView.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.product_social_number_bind_item, null);
		}
		ImageView icon = (ImageView) ViewFinder.find(convertView, R.id.bindaccount_listitem_i1);
		TextView infoText = (TextView) ViewFinder.find(convertView, R.id.bindaccount_listitem_t1);
		userNameText = (TextView) ViewFinder.find(convertView, R.id.bindaccount_listitem_t3);
		actionText = (TextView) ViewFinder.find(convertView, R.id.bindaccount_listitem_t2);
		plusIcon = (ImageView) ViewFinder.find(convertView,R.id.plusshow);
		if (position == 0) {
			icon.setImageResource(R.drawable.skyblue_logo_sinaweibo_checked);
			infoText.setText("新浪微博");
			updateBindStatus(SinaWeibo.NAME);
		} else if (position == 1) {
			icon.setImageResource(R.drawable.skyblue_logo_qzone_checked);
			infoText.setText("QQ空间");
			updateBindStatus(QZone.NAME);
		}
		
		return convertView;
	}
	
	/**
	 * Must run after getView has set userNameText, actionText and plusIcon for the intended row,
	 * because it updates those fields rather than looking the views up. Both branches set
	 * visibility explicitly, so a recycled row never keeps the other platform's state.
	 */
	public void updateBindStatus(String platName){
		Platform plat = ShareSDK.getPlatform(activity, platName);
		boolean isValid = plat.isValid();
		if (isValid) {//已绑定
			userNameText.setVisibility(View.VISIBLE);
			String userName = plat.getDb().getUserName();
			userNameText.setText(userName);
			actionText.setText("取消绑定");
			plusIcon.setVisibility(View.GONE);
		} else {
			userNameText.setVisibility(View.GONE);
			actionText.setText("绑定");
			plusIcon.setVisibility(View.VISIBLE);
		}
	
	}

}
