/*
 * Turns the keyboard's search action on the keyword field into a click on the search button, so
 * both paths share SearchClickListener's logic. Returning true consumes only that action; others
 * fall through to default handling.
 */
package com.eldero.android.product.components.base.search.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener{
	
	final SearchFragment fragment;
	
	SearchEditorActionListener(SearchFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean flag = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			fragment.searchButton.performClick();
			flag = true;
		}
		return flag;
	}

}
