package com.eldero.android.product.components.interaction.report.list;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

/**
 * Opens the right (user) menu; the button is shown only in the slide menu home.
 */
class TopButtonClickListener implements View.OnClickListener {

    final ReportListFragment fragment;

    TopButtonClickListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Casts without a check: the host must be SlideMenuActivity, or a ClassCastException follows.
     */
    @Override
    public void onClick(View view) {
        ((SlideMenuActivity) fragment.getActivity()).showRightMenu();
    }
}
