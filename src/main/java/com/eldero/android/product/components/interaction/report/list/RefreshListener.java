/*
 * Restarts the list from page index 0 on pull-to-refresh, but only when the list is scrolled to
 * its first row.
 */
package com.eldero.android.product.components.interaction.report.list;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class RefreshListener implements SingleLayoutListView.OnRefreshListener {

	final ReportListFragment fragment;

	RefreshListener(ReportListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.pageIndex = 0;
		fragment.refreshing = true;
		if (fragment.reportListView.getFirstVisiblePosition() == 0) {
			fragment.reportReq.loadReports("10", fragment.pageIndex, "");
		} else {
			// Otherwise the gesture is closed at once and refreshing is reset, so no refresh
			// request is left pending.
			fragment.refreshing = false;
			fragment.reportListView.onRefreshComplete();
		}
	}

}
