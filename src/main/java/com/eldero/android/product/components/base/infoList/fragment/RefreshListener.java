package com.eldero.android.product.components.base.infoList.fragment;

import com.eldero.android.platform.widget.waterfall.WaterfallListView;

/**
 * Puts the fragment into refresh mode and requests the first page; the flags must be set first
 * because requestData reads them to pick requestType 1.
 */
class RefreshListener implements WaterfallListView.OnRefreshListener
{
	final InfoListSimpleFragment fragment;

	RefreshListener(InfoListSimpleFragment infolistsimplefragment)
	{
		fragment = infolistsimplefragment;
	}

	@Override
	public void onRefresh()
	{
		fragment.isRefresh = true;
		fragment.isLoadMore = false;
		fragment.requestData();
	}
}
