/*
 * Item click listener for BannerInfoListFragment that converts the clicked row position into a
 * dataList index and opens the entry's detail activity from FragmentFactory2 for a result with
 * request code 3.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.FragmentFactory2;

class ItemClickListener implements AdapterView.OnItemClickListener{
	final BannerInfoListFragment host;

	ItemClickListener(BannerInfoListFragment bannerInfoListFragment) {
		host= bannerInfoListFragment;
	}
	
	@Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {
                // Two rows come before the data, so position 2 opens dataList entry 0.
                host.currentIndex = position - 2;
                // Positions 0 and 1 give a negative index and are ignored, so clicking them opens
                // nothing.
                if (host.currentIndex >= 0) {
                        Intent intent = FragmentFactory2.createIntent(host.getActivity(), host.dataList.get(host.currentIndex), "","");
                        if (intent != null) {
                                // When the fragment is nested, the parent fragment starts the
                                // activity, so the result goes to the parent.
                                if(host.getParentFragment()!=null){
                                        host.getParentFragment().startActivityForResult(intent, 3);
                                }else{
                                        host.startActivityForResult(intent, 3);
                                }
                        }
                }
        }
}
