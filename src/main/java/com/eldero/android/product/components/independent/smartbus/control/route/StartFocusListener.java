/*
 * When the start box gains focus, this clears the 我的位置 (my location) placeholder text and records
 * that the box has focus. If the destination box held focus before, it also empties the shared
 * suggestion list.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.view.View;
import android.widget.EditText;

class StartFocusListener implements View.OnFocusChangeListener {
	final TransferFragment owner;

	StartFocusListener(TransferFragment form) {
		this.owner = form;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText view=(EditText) v;
		if(hasFocus){
			if("我的位置".equals(view.getText().toString())){
				view.setText("");
			}
			owner.startHasFocus=true;
			if(owner.endHasFocus){
				owner.historyStations.clear();
				owner.historyAdapter.notifyDataSetChanged();
				owner.endHasFocus=false;
			}
				
			
		}
		
	}
}
