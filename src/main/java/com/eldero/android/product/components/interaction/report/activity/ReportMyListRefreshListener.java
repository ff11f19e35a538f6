/*
 * Restarts the report list from key 0 on pull-to-refresh, setting isLoading so that
 * ReportMyListHandler replaces the list instead of appending to it.
 */
package com.eldero.android.product.components.interaction.report.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class ReportMyListRefreshListener implements SingleLayoutListView.OnRefreshListener
{
    final ReportMyListActivity activity;

    ReportMyListRefreshListener(ReportMyListActivity reportmylistactivity)
    {
        activity = reportmylistactivity;
    }

    @Override
    public void onRefresh()
    {
    	ReportMyListActivity.pageNumber = 0;
        activity.isLoading = true;
        // The reload only runs when the list is scrolled to its first row; otherwise the flag is
        // reset and the spinner closed at once, with no request sent.
        if (activity.reportListView.getFirstVisiblePosition() == 0) {
            activity.reportLoader.loadMoreReports("10", ReportMyListActivity.pageNumber, activity.userId);
        } else {
            activity.isLoading = false;
            activity.reportListView.onRefreshComplete();
        }
        
    }
}
