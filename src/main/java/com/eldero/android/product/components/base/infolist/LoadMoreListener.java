/*
 * Switches the fragment to load-more mode, advances pageNumber and requests data; FragmentHandler
 * rolls the increment back if the request fails.
 */
package com.eldero.android.product.components.base.infolist;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class LoadMoreListener implements SingleLayoutListView.OnLoadListener {

	private final ManuscriptListFragment fragment;

	LoadMoreListener(ManuscriptListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.isLoadingMore = true;
		fragment.isRefreshing = false;
		fragment.pageNumber++;
		fragment.requestData();
	}
}
