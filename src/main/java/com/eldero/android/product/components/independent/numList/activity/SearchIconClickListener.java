/*
 * Search-button listener that trims the input and refuses an empty keyword with a toast. Otherwise
 * it hides the soft keyboard, stores the keyword in the activity's static field and searches from
 * page 1.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;

/**
 * Searches for the typed keyword from its first page; an empty keyword is refused.
 */
class SearchIconClickListener implements View.OnClickListener {
	final ContactsSearchActivity activity;

	SearchIconClickListener(ContactsSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String keyword = activity.searchInput.getText().toString().trim();
		if ("".equals(keyword)) {
			ToastManager.getInstance().show(activity.getString(R.string.search_toast_one), activity);
			return;
		}
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
		// Kept statically because load more reads it to ask for further pages of the same keyword.
		ContactsSearchActivity.keyword = keyword;
		activity.page = 1;
		activity.search(keyword);
	}
}
