/*
 * Puts the fragment into load-more mode and requests the next page; the flags must be set first
 * because requestData reads them to choose the paging keys.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import com.eldero.android.platform.widget.waterfall.WaterfallListView;

class LoadMoreListener2 implements WaterfallListView.OnLoadListener
{
	final InfoListSimpleFragment fragment;

	LoadMoreListener2(InfoListSimpleFragment infolistsimplefragment)
	{
		fragment = infolistsimplefragment;
	}

	@Override
	public void onLoadMore()
	{
		fragment.isLoadMore = true;
		fragment.isRefresh = false;
		fragment.requestData();
	}
}
