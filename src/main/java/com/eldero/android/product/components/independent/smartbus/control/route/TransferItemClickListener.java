/*
 * After hiding the keyboard, puts the tapped row's name into the start box if that box was edited
 * last, otherwise into the destination box. The setText fires that box's watcher, which starts a
 * new search for the name.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.platform.util.NetworkUtil;

class TransferItemClickListener implements AdapterView.OnItemClickListener {
	final TransferFragment owner;

	TransferItemClickListener(TransferFragment form) {
		this.owner = form;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		new NetworkUtil().hideSoftInput(owner.getActivity());

		if(owner.startFocused)
			owner.startEdit.setText(owner.historyStations.get(position).getName());
		else
			owner.endEdit.setText(owner.historyStations.get(position).getName());
	}
}
