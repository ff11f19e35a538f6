/*
 * Routes a tap on the back button to the fragment's goBack, which pops one shelf level or leaves
 * the screen.
 */
package com.eldero.android.product.components.independent.reader.control.shelf;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BookShelfFragment fragment;

    BackClickListener(
            BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onClick(View arg0) {
    	fragment.goBack();
	}
}
