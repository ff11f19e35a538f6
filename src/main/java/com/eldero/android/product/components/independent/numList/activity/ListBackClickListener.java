package com.eldero.android.product.components.independent.numList.activity;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen; the sub-group, number and search screens share it.
 */
class ListBackClickListener implements View.OnClickListener {
	final Activity activity;

	/**
	 * Takes any Activity so each of the three screens can pass itself.
	 */
	ListBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
