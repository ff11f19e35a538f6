/*
 * Switches the fragment to refresh mode, resets pageNumber to 1 and requests data, whose parsed
 * result then replaces the cached rows.
 */
package com.eldero.android.product.components.base.infolist;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class RefreshListener implements SingleLayoutListView.OnRefreshListener {

	private final ManuscriptListFragment fragment;

	RefreshListener(ManuscriptListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.isRefreshing = true;
		fragment.isLoadingMore = false;
		fragment.pageNumber = 1;
		fragment.requestData();
	}
}
