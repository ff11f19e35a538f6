/*
 * Handles the menu button: inside a SlideMenuActivity it toggles that activity's sliding menu,
 * otherwise the tap does nothing.
 */
package com.eldero.android.product.components.independent.reader.control.shelf;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class MenuClickListener implements View.OnClickListener {

    final BookShelfFragment fragment;

    MenuClickListener(
            BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onClick(View arg0) {
    	if(fragment.isInSlideMenu){
			((SlideMenuActivity)fragment.getActivity()).toggleMenu();
    	}
	}
}
