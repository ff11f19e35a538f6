package com.eldero.android.product.components.independent.reader.control.shelf;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

/**
 * The right-hand button, shown only inside the sliding menu, opens the right menu.
 */
class ShelfMenuButtonClickListener implements View.OnClickListener {

    final BookShelfFragment fragment;

    ShelfMenuButtonClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast holds only when the fragment sits in a SlideMenuActivity, the only place this
     * button is shown.
     */
    @Override
    public void onClick(View v) {
        ((SlideMenuActivity) fragment.getActivity()).showRightMenu();
    }
}
