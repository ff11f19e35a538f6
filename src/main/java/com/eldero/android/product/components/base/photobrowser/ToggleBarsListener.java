/*
 * Shows or hides the browser's top and bottom bars together when a single tap on the picture is
 * confirmed, so a double tap does not toggle them. The current state is read from the bottom bar
 * alone and both bars are set to match, each with its own enter or exit animation.
 * PhotoBrowserFragment feeds pager touches into the detector that calls this listener.
 */
package com.eldero.android.product.components.base.photobrowser;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.eldero.android.R;

class ToggleBarsListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoBrowserFragment fragment;
    ToggleBarsListener(PhotoBrowserFragment photoBrowserFragment) {
        fragment = photoBrowserFragment;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Only bottomBar's visibility is checked; topBar always follows it, so the two stay in the
        // same state.
        if (fragment.bottomBar.getVisibility() == View.GONE) {
            fragment.bottomBar.setVisibility(View.VISIBLE);
            fragment.topBar.setVisibility(View.VISIBLE);
            fragment.bottomBar.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(),
                    R.anim.bootom_view_enter));
            fragment.topBar.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(),
                    R.anim.top_view_enter));
        } else {
            fragment.bottomBar.setVisibility(View.GONE);
            fragment.topBar.setVisibility(View.GONE);
            fragment.bottomBar.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(),
                    R.anim.bootom_view_exit));
            fragment.topBar.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(),
                    R.anim.top_view_exit));
        }
        // Returning true marks the tap as handled by the detector.
        return true;
    }

}
