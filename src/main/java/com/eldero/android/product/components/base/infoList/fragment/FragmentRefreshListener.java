/*
 * Pull-to-refresh listener for InfoListFragment2 that switches the fragment into refresh mode and
 * reloads the first page.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class FragmentRefreshListener implements SingleLayoutListView.OnRefreshListener{
	final InfoListFragment2 host;

	FragmentRefreshListener(InfoListFragment2 infoListFragment2) {
		host = infoListFragment2;
	}
	
	@Override
	public void onRefresh() {
		// With isRefresh true, loadData sends pageType 1 with empty cursors, and updateList clears
		// dataList before adding the result.
		host.isRefresh = true;
		host.isLoadMore = false;
		host.loadData();
	}

}
