/*
 * Starts a my-subscriptions request for the activity's user when the list is pulled down;
 * MyListHandler ends the refresh animation once the done or fail message arrives.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class MyListRefreshListener implements SingleLayoutListView.OnRefreshListener {

    final SubscribeMyListActivity activity;

    MyListRefreshListener(SubscribeMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.subscribeModel.requestMySubscribes(activity.userId);
    }
}
