/*
 * Finishes ReportMyListActivity on click; unlike ReportDetailCloseListener, it does not hide the
 * soft keyboard first.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

class ReportMyListCloseListener implements View.OnClickListener
{
    final ReportMyListActivity activity;

	ReportMyListCloseListener(ReportMyListActivity reportmylistactivity)
	{
        activity = reportmylistactivity;
	}

	public void onClick(View view)
	{
        activity.finish();
	}
}
