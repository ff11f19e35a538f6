/*
 * Keeps the detail activity's position and commit button in step with the pager. On each selected
 * page it stores the index and hides the button when that item's status is "2", matching what
 * loadIntentData does on open.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.support.v4.view.ViewPager;
import android.view.View;


class SuggestionDetailPageListener implements ViewPager.OnPageChangeListener {
	final SuggestionDetailActivity detailActivity;

	SuggestionDetailPageListener(SuggestionDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		detailActivity.position = position;
		if ("2".equals(detailActivity.items.get(detailActivity.position).getStatus())) {
			detailActivity.commitButton.setVisibility(View.GONE);
		} else {
			detailActivity.commitButton.setVisibility(View.VISIBLE);
		}
	}
}
