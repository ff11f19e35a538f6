package com.eldero.android.product.components.independent.numList.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

/**
 * Pull to refresh: requests the first page again, keeping the list shown meanwhile.
 */
class ListRefreshListener implements SingleLayoutListView.OnRefreshListener {
	final ContactsListActivity activity;

	ListRefreshListener(ContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loading = true;
		// With page 1, ListHandler clears the old rows only once the reply arrives.
		activity.page = 1;
		activity.loadData();
	}
}
