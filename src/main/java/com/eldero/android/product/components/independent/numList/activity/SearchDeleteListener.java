package com.eldero.android.product.components.independent.numList.activity;

import com.eldero.android.platform.mydefinedview.EditTextWithDelete;

/**
 * The input's clear button: forgets the keyword and empties the results.
 */
class SearchDeleteListener implements EditTextWithDelete.OnDeleteListener {
	final ContactsSearchActivity activity;

	SearchDeleteListener(ContactsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDelete() {
		// An empty keyword makes SearchLoadMoreListener load nothing until a new search is made.
		ContactsSearchActivity.keyword = "";
		activity.page = 1;
		activity.entities.clear();
		activity.adapter.notifyDataSetChanged();
	}
}
