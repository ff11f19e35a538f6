/*
 * Load-more listener for BannerInfoListFragment that switches the fragment into load-more mode and
 * then calls host.loadNextPage.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class InfoListLoadListener implements SingleLayoutListView.OnLoadListener{
	final BannerInfoListFragment host;

	InfoListLoadListener(BannerInfoListFragment bannerInfoListFragment) {
		host = bannerInfoListFragment;
	}

	@Override
	public void onLoadMore() {
		// The mode flags are set before the call, matching the refresh listener, which sets the
		// opposite pair.
		host.isLoadMore = true;
		host.isRefresh = false;
		host.loadNextPage();		
	}
}
