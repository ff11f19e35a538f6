/*
 * Closes the activity's commentDialog on click; the dialog must already exist, because the field
 * is used without a null check.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener
{
    final ReportDetailActivity activity;

    DismissDialogClickListener(ReportDetailActivity reportdetailactivity)
    {
        activity = reportdetailactivity;
    }

    public void onClick(View view)
    {
        activity.commentDialog.dismiss();
    }
}
