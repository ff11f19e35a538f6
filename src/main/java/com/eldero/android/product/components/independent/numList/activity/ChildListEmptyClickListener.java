package com.eldero.android.product.components.independent.numList.activity;

import android.view.View;

/**
 * Requests the list again when the empty view is tapped.
 */
class ChildListEmptyClickListener implements View.OnClickListener {
	final ContactsChildListActivity activity;

	ChildListEmptyClickListener(ContactsChildListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Tapping the empty view repeats the same request.
		activity.loadData();
	}
}
