/*
 * Opens the sliding menu's right panel when the top-bar button is tapped; in any other activity
 * the tap does nothing.
 */
package com.eldero.android.product.components.base.cardInfoList.view;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class MenuClickListener implements View.OnClickListener{
	final CardInfoListFragment fragment;
	MenuClickListener(CardInfoListFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		if(fragment.getActivity() instanceof SlideMenuActivity){
			((SlideMenuActivity)fragment.getActivity()).showRightMenu();
		}
	}
}
