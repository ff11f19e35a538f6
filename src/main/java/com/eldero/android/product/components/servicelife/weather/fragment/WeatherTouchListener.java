/*
 * While the content list is pulled down, fades the home screen's shared background by the pull
 * ratio and switches the top bar colour at a fixed distance.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import com.eldero.android.R;
import com.eldero.android.platform.widget.pullToRefresh.PushRefreshListView;

/**
 * 下拉的位置变化实现
 */
class WeatherTouchListener implements PushRefreshListView.TouchListener {
	final WeatherContentFragment fragment;

	WeatherTouchListener(WeatherContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTouchMove(int total, int distance, int position) {
		if (position == 1 && total !=0) {
			// 根据下拉距离计算背景透明度
			float alpha = (float) distance / (float) total;
			
			// The guard above keeps total nonzero; e.g. distance 390 of total 780 gives 0.5 and
			// setAlpha(50) on the 0 to 255 scale.
			if(WeatherFragment.backgroundView != null) WeatherFragment.backgroundView.getBackground().setAlpha((int) (alpha * 100));

			if (distance >= 780) {
				WeatherFragment.topLayout.setBackgroundColor(fragment.getResources().getColor(R.color.shop_content_text_color));
                WeatherFragment.topLayout.getBackground().setAlpha(100);
			}else {
				WeatherFragment.topLayout.setBackgroundColor(fragment.getResources().getColor(R.color.transparent));
                WeatherFragment.topLayout.getBackground().setAlpha(50);
			}
		}
	}
}
