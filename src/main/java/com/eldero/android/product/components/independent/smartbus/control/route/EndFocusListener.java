/*
 * When the destination box gains focus after the start box held it, this empties the shared
 * suggestion list and refreshes its adapter so start-box rows stop showing; losing focus does
 * nothing.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.view.View;
import android.widget.EditText;

class EndFocusListener implements View.OnFocusChangeListener {
	final TransferFragment owner;

	EndFocusListener(TransferFragment form) {
		this.owner = form;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText view=(EditText) v;
		if(hasFocus){
			owner.endHasFocus=true;
			if(owner.startHasFocus){
				owner.historyStations.clear();
				owner.historyAdapter.notifyDataSetChanged();
				owner.startHasFocus=false;
			}
		}

		
	}
	
}
