/*
 * Requests the next page when the list view asks for more, using the last loaded entry's sort key
 * as the page index; nothing is requested while items is empty.
 */
package com.eldero.android.product.components.interaction.report.list;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class LoadMoreListener implements SingleLayoutListView.OnLoadListener {

	final ReportListFragment fragment;

	LoadMoreListener(ReportListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		if (fragment.items.size() == 0) {
			return;
		}
		fragment.loadingMore = true;
		// A last entry with sort key "57" sets pageIndex to 57; a non-numeric key throws
		// NumberFormatException.
		fragment.pageIndex = Integer.parseInt(fragment.items.get(
				fragment.items.size() - 1).getSortKey());
		fragment.reportReq.loadReports("10", fragment.pageIndex, "");
	}

}
