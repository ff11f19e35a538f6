/*
 * Shows the comment input bar only while the tab pager is off its first page, so the live tab
 * hides it and the comment tab shows it.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class ContentPageChangeListener implements ViewPager.OnPageChangeListener {
    final VipContentActivity activity;

    ContentPageChangeListener(VipContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Page 0 is HotMessageFragment, first in createFragments.
        if (arg0 == 0) {
        	activity.fayanLayout.setVisibility(View.GONE);
        } else {
        	activity.fayanLayout.setVisibility(View.VISIBLE);
        }
    }
}
