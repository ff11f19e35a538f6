/*
 * Called by the list when it wants the next page: it switches the fragment to load-more mode,
 * advances pageNum and requests that page. SearchHandler undoes the increment if the load fails.
 */
package com.eldero.android.product.components.base.search.fragment;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class SearchLoadListener implements SingleLayoutListView.OnLoadListener {
	
	final SearchFragment fragment;
	
	SearchLoadListener(SearchFragment search){
		this.fragment = search;
	}

	@Override
	public void onLoadMore() {
			fragment.loadMore = true;
			fragment.refresh = false;
			fragment.pageNum ++;
			fragment.loadData();
	}
}
