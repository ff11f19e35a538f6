/*
 * Applies report-list load results to ReportMyListActivity, choosing the path from the activity's
 * isLoading and hasMore flags, which the refresh and load-more listeners set before requesting
 * data. Message 456 is a success carrying an ArrayList of ReportEntity; every other code is
 * handled as a failure. The refresh and load-more paths each close their own list spinner and
 * clear their flag.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.interaction.report.request.ReportEntity;

import java.util.ArrayList;

class ReportMyListHandler extends Handler {
    final ReportMyListActivity activity;

    ReportMyListHandler(ReportMyListActivity reportmylistactivity) {
        super();
        activity = reportmylistactivity;
    }
    public void handleMessage(Message message)
    {
        if (message.what == 456) {
            activity.reportListView.setLoadFailed(false);
            activity.progressBar.setVisibility(View.GONE);
            // A refresh replaces the whole list and shows the empty layout when the result is null
            // or empty; hasMore is also cleared here.
            if (activity.isLoading) {
                activity.reportListView.onRefreshComplete();
                activity.reportList = (ArrayList<ReportEntity>) message.obj;
                if (activity.reportList != null && activity.reportList.size() > 0)
                    activity.noDataLayout.setVisibility(View.GONE);
                else
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                if (this != null) {
                    activity.setupAdapter();
                }
                activity.isLoading = false;
                activity.hasMore = false;
            } else if (activity.hasMore) {
                activity.reportListView.onLoadMoreComplete();
                activity.newReportList = (ArrayList<ReportEntity>) message.obj;
                if (this != null) {
                    activity.appendReports();
                }
                activity.hasMore = false;
            }else {
                activity.reportList = (ArrayList<ReportEntity>) message.obj;
                if (this != null) {
                    activity.setupAdapter();
                }
            }
        } else {
            // On failure the pending refresh or load-more spinner is closed and its flag cleared.
            activity.reportListView.setLoadFailed(true);
            if (activity.isLoading) {
                activity.progressBar.setVisibility(View.GONE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.reportListView.onRefreshComplete();
                activity.isLoading = false;
            }
            if (activity.hasMore) {
                activity.reportListView.onLoadMoreComplete();
                activity.hasMore = false;
            }
        }
        super.handleMessage(message);
    }
}
