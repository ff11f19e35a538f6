/*
 * Page listener for the banner ViewPager that records the selected page as bannerIndex, redraws
 * the dots and shows the selected banner's title; scrolling callbacks do nothing.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener{
	final BannerInfoListFragment host;

	PageChangeListener(BannerInfoListFragment bannerInfoListFragment) {
		host= bannerInfoListFragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		host.bannerIndex = position;
		// bannerIndex is stored before updateBannerDots, which runs next and may read it.
		host.updateBannerDots();
		// The page position may exceed the number of banners, so it is reduced modulo the list
		// size: position 7 with 3 banners shows banner 1.
		host.bannerText.setText(host.bannerList.get(host.bannerIndex%host.bannerList.size()).getInfotitle());
	}
}
