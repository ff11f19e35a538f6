package com.eldero.android.product.components.independent.numList.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

/**
 * Pull to refresh: requests the sub-groups again, keeping the list shown meanwhile.
 */
class ChildListRefreshListener implements SingleLayoutListView.OnRefreshListener {
	final ContactsChildListActivity activity;

	ChildListRefreshListener(ContactsChildListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Set before the request. ChildListHandler clears it when the answer arrives.
		activity.loading = true;
		activity.loadData();
	}
}
