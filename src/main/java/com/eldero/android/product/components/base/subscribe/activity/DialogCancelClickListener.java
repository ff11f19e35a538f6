/*
 * Cancel action for the dialog held in SubscribeMyListActivity.dialog. It hides the given progress
 * bar and dismisses the dialog without touching the selected entity.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Closes the pin dialog.
 */
class DialogCancelClickListener implements View.OnClickListener {

    final SubscribeMyListActivity activity;
    final ProgressBar progressBar;

    DialogCancelClickListener(SubscribeMyListActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {
        progressBar.setVisibility(View.GONE);
        activity.dialog.dismiss();
    }
}
