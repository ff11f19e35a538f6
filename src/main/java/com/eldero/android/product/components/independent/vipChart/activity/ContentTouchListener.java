/*
 * Collapses the drag header when a touch on the drag layout finds the pager at or above the
 * threshold computed by updateTopOffsets, and clears the expanded flag to match.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ContentTouchListener implements OnTouchListener {
    final VipContentActivity activity;

    ContentTouchListener(VipContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        activity.updateTopOffsets();
        if (activity.topOffset <= activity.maxTopOffset) {
            activity.dragLayout.setCollapsed(true);
            activity.dragLayout.setTouchMode(false);
            activity.expanded = false;
        }
        // False leaves the touch to the layout's own handling.
        return false;
    }
}
