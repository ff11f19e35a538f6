/*
 * On every edit of the start box, this starts a place search for the box's full text in the
 * fragment's city and marks the start box as the one a list tap fills.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.text.Editable;
import android.text.TextWatcher;

class StartTextWatcher implements TextWatcher {
	final TransferFragment owner;

	StartTextWatcher(TransferFragment form) {
		this.owner = form;
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.poiSearcher.search(0, owner.startEdit.getText().toString(), owner.city);
		owner.startFocused=true;
	}
}
