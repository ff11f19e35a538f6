/*
 * Load-more listener for the opinion list. It sets pageIndex to 2, which loadOpinions treats as
 * fetching after the last item, and then reloads.
 */
package com.eldero.android.product.application.control.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class LoadMoreListener implements SingleLayoutListView.OnLoadListener {
    final Opinion opinion;

    LoadMoreListener(Opinion opinion) {
        this.opinion = opinion;
    }

    @Override
    public void onLoadMore() {
        opinion.pageIndex = 2;
        opinion.loadOpinions();
    }
}
