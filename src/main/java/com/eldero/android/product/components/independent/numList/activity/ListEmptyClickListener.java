package com.eldero.android.product.components.independent.numList.activity;

import android.view.View;

/**
 * Requests the list again when the empty view is tapped.
 */
class ListEmptyClickListener implements View.OnClickListener {
	final ContactsListActivity activity;

	ListEmptyClickListener(ContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Requests again with the page as it stands; page is not reset here.
		activity.loadData();
	}
}
