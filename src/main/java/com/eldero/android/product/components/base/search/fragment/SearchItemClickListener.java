/*
 * Opens the tapped search result in the activity that FragmentFactory2 builds for it; nothing
 * happens when no intent is returned.
 */
package com.eldero.android.product.components.base.search.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.FragmentFactory2;

class SearchItemClickListener implements AdapterView.OnItemClickListener{
	final SearchFragment fragment;
	
	SearchItemClickListener(SearchFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The list position is shifted by one to index dataList, e.g. position 1 reads
		// dataList.get(0).
		fragment.clickPosition = position - 1;
		Intent intent = FragmentFactory2
				.createIntent(fragment.getActivity(), fragment.dataList.get(fragment.clickPosition), "", "");
		if (intent != null) {
			fragment.startActivity(intent);
		}
	}

}
