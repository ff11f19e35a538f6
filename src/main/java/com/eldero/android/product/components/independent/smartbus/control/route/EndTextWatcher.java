/*
 * On every edit of the destination box, this starts a place search for the box's full text in the
 * fragment's city and marks the destination box as the one a list tap fills.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.text.Editable;
import android.text.TextWatcher;

class EndTextWatcher implements TextWatcher {
	final TransferFragment owner;

	EndTextWatcher(TransferFragment form) {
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
		// setText fires this just as typing does, so swapping the boxes or picking a row also
		// searches again.
		owner.poiSearcher.search(0, owner.endEdit.getText().toString(), owner.city);
		owner.startFocused=false;
	}

}
