/*
 * Load-more listener for InfoListFragment2 that switches the fragment into load-more mode and then
 * asks for the next page.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class FragmentLoadMoreListener implements SingleLayoutListView.OnLoadListener{
	final InfoListFragment2 host;

	FragmentLoadMoreListener(InfoListFragment2 infoListFragment2) {
		host = infoListFragment2;
	}
	
	@Override
	public void onLoadMore() {
		// The flags must be set before loadData, which reads them to choose pageType 2 and the
		// paging cursor from the last item.
		host.isLoadMore = true;
		host.isRefresh = false;
		host.loadData();
	}

}
