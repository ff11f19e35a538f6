/*
 * Callback for the user menu's logout dialog. Confirming clears subscriptions, logs out the saved
 * user's platform and restores the same logged-out header that refreshUserInfo shows; cancelling
 * only closes the dialog.
 */
package com.eldero.android.product.application.control.home;

import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;

class LogoutCallback extends MaterialDialog.SimpleCallback {
	final UserMenuFragment homeFragment;

	LogoutCallback(UserMenuFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		dialog.dismiss();
		SubscribeModel subscribeModel = new SubscribeModel(homeFragment.getActivity(), null);
		subscribeModel.clearSubscribe();
		homeFragment.userModel.logoutPlatform(homeFragment.userInfo.getType());
		homeFragment.avatar.setImageResource(R.drawable.product_right_user_avatar);
		homeFragment.userName.setText("立即登录");
		homeFragment.headBg.setImageResource(R.color.user_hear_bg);
		homeFragment.logoutButton.setVisibility(View.GONE);
		// With loggedIn false, the next avatar tap in onClick opens a login screen again.
		homeFragment.loggedIn = false;

	}

	@Override
	public void onNegative(MaterialDialog dialog) {
		dialog.dismiss();
	}
}
