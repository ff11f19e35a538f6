/*
 * Opens a detail screen for a tapped card using an intent from FragmentFactory2 and skips items
 * whose type is 1.
 */
package com.eldero.android.product.components.base.cardInfoList.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.FragmentFactory2;

class ItemClickListener implements AdapterView.OnItemClickListener{
	final CardInfoListFragment fragment;
	ItemClickListener(CardInfoListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of items, so position 1 maps to items[0].
		fragment.clickedPosition = position - 1;
		if(fragment.items.get(fragment.clickedPosition).getItemType() != 1){
			Intent intent = FragmentFactory2.createIntent(fragment.getActivity(), fragment.items.get(fragment.clickedPosition).getInfoEntity(),"","");
			if (intent != null) { 
				// A nested fragment starts the activity from its parent, so the result for request
				// code 3 comes back to the parent.
				if(fragment.getParentFragment()!=null){
					fragment.getParentFragment().startActivityForResult(intent, 3); 
				}else{
					fragment.startActivityForResult(intent, 3);
				}
			}	
		}		
	}
}
