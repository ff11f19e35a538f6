package com.eldero.android.product.components.independent.numList.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

/**
 * Requests the next page of the current search; with no search yet there is nothing to load.
 */
class SearchLoadMoreListener implements SingleLayoutListView.OnLoadListener {
	final ContactsSearchActivity activity;

	SearchLoadMoreListener(ContactsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// No search yet, or the keyword was cleared: nothing is requested and page is left as it
		// is.
		if ("".equals(ContactsSearchActivity.keyword)) {
			activity.updateView();
			return;
		}
		activity.loading = true;
		activity.page++;
		activity.search(ContactsSearchActivity.keyword);
	}
}
