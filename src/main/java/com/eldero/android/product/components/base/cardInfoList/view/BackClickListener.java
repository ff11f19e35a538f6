/*
 * Handles the top bar back button: in a sliding-menu activity it opens the left menu, otherwise it
 * finishes the activity hosting the fragment.
 */
package com.eldero.android.product.components.base.cardInfoList.view;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class BackClickListener implements View.OnClickListener{
	final CardInfoListFragment fragment;
	BackClickListener(CardInfoListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// isSlideMenu is set in onCreateView from the activity's type, so the cast matches it.
		if(fragment.isSlideMenu){
			((SlideMenuActivity)fragment.getActivity()).showLeftMenu();
		}else{
			fragment.getActivity().finish();
		}
	}
}
