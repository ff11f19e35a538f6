/*
 * Switches the list fragment into load-more mode before requestPage, so the request uses the last
 * row as its cursor and the reply is appended.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class LoadMoreListener implements SingleLayoutListView.OnLoadListener {
	final InfoListFragment owner;

	LoadMoreListener(InfoListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onLoadMore() {
		this.owner.isLoadMore = true;
		this.owner.isRefresh = false;
		this.owner.requestPage();
	}
}
