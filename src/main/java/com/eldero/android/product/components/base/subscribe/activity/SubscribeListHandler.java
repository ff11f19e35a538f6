/*
 * Applies SubscribeModel results to the subscription management screen. A classify reply reloads
 * both lists and marks data as loaded, and a resource reply reloads only the infos. Any other
 * message shows either the content or the no-data layout, depending on whether cached classifies
 * exist.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;

class SubscribeListHandler extends Handler {

    final SubscribeListActivity activity;

    SubscribeListHandler(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Every message ends the loading state, whatever its type.
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what == SubscribeModel.MSG_CLASSIFY_DONE) {
            activity.loadClassifies();
            activity.loadInfos();
            // This is set after loadClassifies, so later empty reloads show the no-data layout.
            activity.dataLoaded = true;
            return;
        }
        if (msg.what == SubscribeModel.MSG_RESOURCE_DONE) {
            activity.loadInfos();
            return;
        }
        if (activity.classifyList != null && activity.classifyList.size() > 0) {
            activity.noDataLayout.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.VISIBLE);
        } else {
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.contentLayout.setVisibility(View.GONE);
        }
    }
}
