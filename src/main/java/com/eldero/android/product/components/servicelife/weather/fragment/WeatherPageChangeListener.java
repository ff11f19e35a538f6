/*
 * Keeps the title and current city in step with the selected page, and treats a swipe that leaves
 * the first page unmoved as a back press.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.support.v4.view.ViewPager;

/**
 * viewpager切换监听和手势返回
 */
class WeatherPageChangeListener implements ViewPager.OnPageChangeListener {
	final WeatherFragment fragment;
	int offset = 0;

	WeatherPageChangeListener(WeatherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.currentIndex = position;
		fragment.titleView.setText(WeatherFragment.chosenCities.get(fragment.currentIndex).getCityName() + "天气");

		// 设置当前城市名
		WeatherFragment.currentCityName = WeatherFragment.chosenCities.get(fragment.currentIndex).getCityName();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Only the first nonzero pixel offset is kept until the pager goes idle, e.g. offsets 0, 0
		// leave it 0 while 0, 35, 80 set it to 35.
		if (offset == 0) {
			offset = Math.max(offset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (offset == 0
					&& fragment.pager.getCurrentItem() == 0
					&& fragment.pager.getChildCount() != 1) {// 返回
				fragment.backButton.performClick();
			}
			// Reset so the next gesture is judged on its own.
			offset = 0;
		}
		 
	}
}
