/*
 * Switches the list fragment into refresh mode before requestPage, so page 1 is requested with
 * empty cursors and the reply replaces the rows.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class PullRefreshListener implements SingleLayoutListView.OnRefreshListener {
	final InfoListFragment owner;

	PullRefreshListener(InfoListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onRefresh() {
		this.owner.isRefresh = true;
		this.owner.isLoadMore = false;
		this.owner.requestPage();
	}
}
