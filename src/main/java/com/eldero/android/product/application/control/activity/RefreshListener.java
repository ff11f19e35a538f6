/*
 * Pull-to-refresh listener for the opinion list. It sets pageIndex to 1 so loadOpinions clears the
 * cursor, then reloads from the start.
 */
package com.eldero.android.product.application.control.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class RefreshListener implements SingleLayoutListView.OnRefreshListener {
    final Opinion opinion;

    RefreshListener(Opinion opinion) {
        this.opinion = opinion;
    }

    @Override
    public void onRefresh() {
        opinion.pageIndex = 1;
        opinion.loadOpinions();
    }
}
