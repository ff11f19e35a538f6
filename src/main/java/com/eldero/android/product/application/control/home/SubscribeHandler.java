/*
 * Handles the reply to the first-time default account registration started from the user menu's
 * subscribe entry. It marks the first click as done, shows any server message, and on success
 * saves the account and opens the subscription list. Any other message code shows the bad network
 * toast.
 */
package com.eldero.android.product.application.control.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.components.base.user.model.UserAccountModel;

class SubscribeHandler extends Handler {
	final UserMenuFragment homeFragment;

	SubscribeHandler(UserMenuFragment userMenuFragment) {
        super();
        this.homeFragment = userMenuFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// subFirst is stored as false before the result is checked, so later refreshSubFirst calls
		// give initViews false and the entry opens the list directly even after a failed
		// registration; subFirstPreferences must already be set by onResume.
		if (msg.what == UserAccountModel.registerRequest) {
			//已经点击过一次
			homeFragment.subFirstPreferences.edit()
					.putBoolean("subFirst", false).commit();

			Bundle data = (Bundle) msg.obj;
			if (data != null) {
				String result = data.getString("result");
				String message = data.getString("message");

				if (message != null && !"".equals(message)) {
					ToastManager.getInstance().show(message, homeFragment.getActivity());
				}

				if ("true".equals(result)) {
					//本地存一份个人账号，不走登录流程;
					homeFragment.userModel.saveUser(homeFragment.pendingUserInfo);

					Intent intent = new Intent();
					intent.setClass(homeFragment.getActivity(), SubscribeMyListActivity.class);
					homeFragment.startActivity(intent);

				}
			}
		} else {
			ToastManager.getInstance().show(homeFragment.getActivity().getString(R.string.bad_net), homeFragment.getActivity());
		}
	}
}
