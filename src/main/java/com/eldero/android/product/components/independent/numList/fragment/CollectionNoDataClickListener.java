package com.eldero.android.product.components.independent.numList.fragment;

import android.view.View;

/**
 * Reads the starred numbers again when the empty view is tapped.
 */
class CollectionNoDataClickListener implements View.OnClickListener {
	final CollectionFragment fragment;

	CollectionNoDataClickListener(CollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Loads the starred list again; nothing else is reset.
		fragment.loadData();
	}
}
