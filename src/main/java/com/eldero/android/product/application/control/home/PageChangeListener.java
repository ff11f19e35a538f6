/*
 * Page listener for the home banner that stores each newly selected page in bannerPosition and
 * redraws the dots; scroll progress and state changes are ignored.
 */
package com.eldero.android.product.application.control.home;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment homeFragment;

    PageChangeListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPageSelected(int position) {
        homeFragment.bannerPosition = position;
        homeFragment.updateDots();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
