package com.eldero.android.product.components.interaction.report.list;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

/**
 * In the slide menu home back opens the left menu; elsewhere it closes the screen.
 */
class BackClickListener implements View.OnClickListener {

    final ReportListFragment fragment;

    BackClickListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() instanceof SlideMenuActivity) {
            ((SlideMenuActivity) fragment.getActivity()).showLeftMenu();
        } else {
            // Finishes the whole host activity, not only this fragment.
            fragment.getActivity().finish();
        }
    }
}
