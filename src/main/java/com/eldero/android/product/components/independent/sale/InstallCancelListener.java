package com.eldero.android.product.components.independent.sale;

import android.content.DialogInterface;

/**
 * Closes the plugin-install prompt built by InstallPromptHandler without taking any further
 * action, keeping a reference to that handler.
 */
class InstallCancelListener implements DialogInterface.OnClickListener {

    final InstallPromptHandler handler;

    InstallCancelListener(InstallPromptHandler handlerArg) {
        handler = handlerArg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
