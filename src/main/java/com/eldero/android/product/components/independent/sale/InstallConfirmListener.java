package com.eldero.android.product.components.independent.sale;

import android.content.DialogInterface;

/**
 * Starts the UnionPay plugin installation for the payment activity reached through the prompt
 * handler, then closes the dialog; it is attached to the confirm-labelled button.
 */
class InstallConfirmListener implements DialogInterface.OnClickListener {

    final InstallPromptHandler handler;

    InstallConfirmListener(InstallPromptHandler handlerArg) {
        handler = handlerArg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.unionpay.UPPayAssistEx.installUPPayPlugin(handler.activity);
        dialog.dismiss();
    }
}
