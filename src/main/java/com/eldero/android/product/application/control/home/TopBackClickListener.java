/*
 * Closes the sliding menu when the three-column menu's top back image is tapped; the cast assumes
 * the owner fragment is attached to a SlideMenuActivity.
 */
package com.eldero.android.product.application.control.home;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

//三列样式 
class TopBackClickListener implements View.OnClickListener {
    final LeftMenuThreeFragment owner;

    TopBackClickListener(LeftMenuThreeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((SlideMenuActivity)owner.getActivity()).closeMenu();
    }
}
