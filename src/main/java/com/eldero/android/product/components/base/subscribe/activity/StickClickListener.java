package com.eldero.android.product.components.base.subscribe.activity;

import android.view.View;

/**
 * Pins or unpins the selected subscription; MyListHandler closes the dialog on MSG_TOP_DONE.
 */
class StickClickListener implements View.OnClickListener {

    final SubscribeMyListActivity activity;

    StickClickListener(SubscribeMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Blocks a second pin request while one is pending. Nothing here enables the view again.
        v.setEnabled(false);
        activity.subscribeModel.changeTop(activity.selectedEntity, activity.userId);
    }
}
