/*
 * Page-change callback for ColumnScrollFragment whose three methods are all empty, so scrolling
 * and selecting pages triggers nothing beyond the pager's own behaviour.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ColumnScrollFragment fragment;

    PageChangeListener(final ColumnScrollFragment columnScrollFragment) {
        this.fragment = columnScrollFragment;
    }

    @Override
    public void onPageScrollStateChanged(final int value) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int value) {
    }
}
