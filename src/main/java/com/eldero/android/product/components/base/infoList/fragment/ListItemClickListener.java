/*
 * Opens the entry for a tapped row of the host's info list through an Intent from
 * FragmentFactory2, started for result with request code 3. A null Intent starts nothing, though
 * selectedPosition has already been updated.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.FragmentFactory2;

class ListItemClickListener implements AdapterView.OnItemClickListener{

	final InfoListFragment host;

	ListItemClickListener(InfoListFragment infoListFragment) {
		host = infoListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are offset by one from dataList. selectedPosition is kept for
		// markItemRead.
		host.selectedPosition = position - 1;
		Intent intent = FragmentFactory2.createIntent(host.getActivity(),
				host.dataList.get(host.selectedPosition), "","");
		if (intent != null) {
			// A nested host lets its parent fragment start the activity, so the result arrives in
			// the parent's onActivityResult.
			if(host.getParentFragment()!=null){
				host.getParentFragment().startActivityForResult(intent, 3);
			}else{
				host.startActivityForResult(intent, 3);
			}
		}
	}
}
