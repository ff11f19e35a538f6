/*
 * Handles the two buttons of the logout confirmation dialog for the home news fragment.
 */
package com.eldero.android.product.application.control.home;

import com.eldero.android.R;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;

/**
 *  退出登录的点击结果回调
 */
class NewsLogoutCallback extends MaterialDialog.SimpleCallback {
    final HomeNewsFragment homeFragment;

    NewsLogoutCallback(HomeNewsFragment homenewsfragment) {
        super();
        homeFragment = homenewsfragment;
    }

    @Override
    public void onPositive(MaterialDialog materialdialog) {
        materialdialog.dismiss();
        (new SubscribeModel(homeFragment.getActivity(), null)).clearSubscribe();
        // userInfo must still hold the logged-in user at this point, since its type selects which
        // platform to log out.
        homeFragment.accountModel.logoutPlatform(homeFragment.userInfo.getType());
        homeFragment.avatar.setImageResource(R.drawable.product_right_user_avatar);
        homeFragment.userName.setText("立即登录");
        homeFragment.loggedIn = false;
    }

    @Override
    public void onNegative(MaterialDialog materialdialog) {
        // Cancel only closes the dialog and changes no login or subscription state.
        materialdialog.dismiss();
    }
}
