/*
 * Applies SubscribeModel results to the my-subscriptions screen. A finished my-subscriptions
 * request ends the pull-refresh, reloads the list from local storage and updates the empty view. A
 * failed request does the same without reloading, so whatever list is already held stays on
 * screen. A finished top request closes the dialog and re-runs onResume, and any other message is
 * ignored.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;

class MyListHandler extends Handler {

    final SubscribeMyListActivity activity;

    MyListHandler(SubscribeMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == SubscribeModel.MSG_MY_SUBSCRIBE_DONE) {
            activity.listView.onRefreshComplete();
            activity.progressBar.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            activity.loadSubscribeList();
            activity.updateNoDataView();
            return;
        }

        if (msg.what == AppConfig.MSG_REQUEST_FAIL) {
            activity.listView.onRefreshComplete();
            activity.progressBar.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            activity.updateNoDataView();
            return;
        }

        if (msg.what == SubscribeModel.MSG_TOP_DONE) {
            activity.dialog.dismiss();
            // onResume reloads the list only when needRefresh is set.
            activity.onResume();
        }
    }
}
