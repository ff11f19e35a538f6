/*
 * Load-more callback: sets the loading flag, advances the page by one and reloads; ListHandler
 * steps the page back when that page fails or comes back empty.
 */
package com.eldero.android.product.components.independent.numList.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

/**
 * Requests the next page of the group's numbers.
 */
class ListLoadMoreListener implements SingleLayoutListView.OnLoadListener {
	final ContactsListActivity activity;

	ListLoadMoreListener(ContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loading = true;
		activity.page++;
		activity.loadData();
	}
}
