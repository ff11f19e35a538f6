package com.eldero.android.product.components.independent.numList.fragment;

import android.view.ViewTreeObserver;

/**
 * Gives the index bar its real height once it has been laid out.
 */
class AlphabeticBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CollectionFragment fragment;

	AlphabeticBarLayoutListener(CollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		// getHeight is 0 before layout, and the bar does nothing on touch while its height is 0.
		fragment.alphabeticBar.setHight(fragment.alphabeticBar.getHeight());
	}
}
