/*
 * Pull-to-refresh listener for BannerInfoListFragment that resets the fragment into refresh mode
 * and reloads both the banners and the list.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class InfoListRefreshListener implements SingleLayoutListView.OnRefreshListener{
	final BannerInfoListFragment host;

	InfoListRefreshListener(BannerInfoListFragment bannerInfoListFragment) {
		host = bannerInfoListFragment;
	}
	@Override
	public void onRefresh() {
		// isRequesting is cleared and the refresh flags set before the loads start, so the
		// loadNextPage call that follows sees refresh mode.
		host.isRequesting = false;
		host.isRefresh = true;
		host.isLoadMore = false;
		host.loadBannerList();
		host.loadNextPage();
	}	
}
