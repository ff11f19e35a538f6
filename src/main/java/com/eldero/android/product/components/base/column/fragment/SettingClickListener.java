/*
 * Opens the right slide menu when the multi-level column screen's settings button is tapped, but
 * only when the host activity is a SlideMenuActivity; elsewhere the tap does nothing.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

class SettingClickListener implements View.OnClickListener {
    final ColumnMultiFragment fragment;

    SettingClickListener(final ColumnMultiFragment columnMultiFragment) {
        this.fragment = columnMultiFragment;
    }

    @Override
    public void onClick(final View view) {
        if (fragment.getActivity() instanceof SlideMenuActivity) {
            ((SlideMenuActivity) fragment.getActivity()).showRightMenu();
        }
    }
}
