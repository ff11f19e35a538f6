package com.eldero.android.product.components.independent.numList.fragment;

import android.view.View;

/**
 * Requests the groups again when the empty view is tapped.
 */
class ContactsNoDataClickListener implements View.OnClickListener {
	final ContactsMainFragment fragment;

	ContactsNoDataClickListener(ContactsMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Requests the groups again; the grid changes only if the reply succeeds.
		fragment.loadData();
	}
}
