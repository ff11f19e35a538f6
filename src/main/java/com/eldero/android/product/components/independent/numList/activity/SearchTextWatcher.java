/*
 * Text watcher that reruns the search after each edit: the trimmed text, when not empty, becomes
 * the shared keyword and is searched from page 1.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches as the keyword is typed, from its first page.
 */
class SearchTextWatcher implements TextWatcher {
	final ContactsSearchActivity activity;

	SearchTextWatcher(ContactsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString().trim();
		// Clearing the input starts no search; SearchDeleteListener resets the results instead.
		if (!"".equals(keyword)) {
			ContactsSearchActivity.keyword = keyword;
			activity.page = 1;
			activity.search(keyword);
		}
	}
}
