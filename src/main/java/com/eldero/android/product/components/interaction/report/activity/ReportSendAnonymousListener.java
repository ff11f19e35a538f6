/*
 * Maps a CompoundButton's checked state to the send activity's reportType string: checked sets "0"
 * and unchecked sets "1".
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.widget.CompoundButton;

class ReportSendAnonymousListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final ReportSendActivity activity;

	ReportSendAnonymousListener(ReportSendActivity reportsendactivity)
	{
        activity = reportsendactivity;
	}

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		if(flag)
			activity.reportType = "0";
		else if (!flag)
			activity.reportType = "1";
	}
}
