/*
 * Toggles VipChat_Photo's top and bottom overlay bars on each confirmed single tap, sliding them
 * in or out with paired animations; the gesture detector built in initViews feeds it the pager's
 * touches.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.eldero.android.R;

class PhotoTapListener extends GestureDetector.SimpleOnGestureListener {
    final VipChat_Photo activity;

    PhotoTapListener(VipChat_Photo activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent arg0) {
        // The two bars change together, so the bottom bar's visibility stands for both.
        if(activity.bottomLayout.getVisibility() == View.GONE){
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.topLayout.setVisibility(View.VISIBLE);
            activity.bottomLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bootom_view_enter));
            activity.topLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.top_view_enter));
        }else{
            activity.bottomLayout.setVisibility(View.GONE);
            activity.topLayout.setVisibility(View.GONE);
            activity.bottomLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bootom_view_exit));
            activity.topLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.top_view_exit));
        }
        // True consumes the tap for the detector only; the pager's touch listener returns false
        // regardless, so paging continues.
        return true;
    }
}
