package com.eldero.android.product.application.control.activity;

import android.os.Message;

import cn.sharesdk.framework.ShareSDK;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

/**
 * Handles the unbind confirmation dialog. onPositive removes the bound account and clears the authorization
 * cookie, then sends what 1 to the activity handler. onNegative only closes the dialog.
 */
class UnbindDialogCallback extends MaterialDialog.SimpleCallback {
    final SocialAccountBindActivity activity;

    UnbindDialogCallback(SocialAccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
        activity.platform.removeAccount();
        ShareSDK.removeCookieOnAuthorize(true);
        // Message 1 tells the activity handler that the unbind has finished.
        Message msg = new Message();
        msg.what = 1;
        activity.messageHandler.sendMessage(msg);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
