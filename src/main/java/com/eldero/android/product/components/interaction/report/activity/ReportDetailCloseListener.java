/*
 * Closes the report detail screen on click, first hiding the soft keyboard through a new
 * NetworkUtil instance and then calling finish on the activity.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

import com.eldero.android.platform.util.NetworkUtil;

class ReportDetailCloseListener implements View.OnClickListener
{
    final ReportDetailActivity activity;

	ReportDetailCloseListener(ReportDetailActivity reportdetailactivity)
	{
        activity = reportdetailactivity;
	}

	public void onClick(View view)
	{
        (new NetworkUtil()).hideSoftInput(activity);
        activity.finish();
	}
}
