/*
 * Records the report category chosen in a RadioGroup: sortId is the checked RadioButton's view id
 * itself and sortName is its label text, both stored on the send activity.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class ReportSendTypeChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener
{
    final ReportSendActivity activity;

    ReportSendTypeChangeListener(ReportSendActivity reportsendactivity)
    {
        activity = reportsendactivity;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        RadioButton radiobutton = (RadioButton)radiogroup.findViewById(i);
        activity.sortId = radiobutton.getId();
        activity.sortName = radiobutton.getText().toString();
    }
}
