/*
 * Requests the next batch of ten reports when the list asks for more, setting hasMore so that
 * ReportMyListHandler appends the result.
 */
package com.eldero.android.product.components.interaction.report.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class ReportMyListLoadMoreListener
    implements SingleLayoutListView.OnLoadListener
{
    final ReportMyListActivity activity;

    ReportMyListLoadMoreListener(ReportMyListActivity reportmylistactivity)
    {
        activity = reportmylistactivity;
    }

    @Override
    public void onLoadMore()
    {
        if (activity.reportList.size() != 0) {
            activity.hasMore = true;
            // The key is the last report's id parsed as an int, not a page count: a list ending at
            // id "57" requests from 57. An empty list sends nothing.
            ReportMyListActivity.pageNumber = Integer.parseInt(activity.reportList.get(-1 + activity.reportList.size()).getId());
            activity.reportLoader.loadMoreReports("10", ReportMyListActivity.pageNumber, activity.userId);
            
        }
    }
}
