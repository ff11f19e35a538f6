/*
 * Opens the comment dialog on click by calling showCommentDialog on the detail activity.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

class ReportDetailReloadListener implements View.OnClickListener
{
    final ReportDetailActivity activity;

    ReportDetailReloadListener(ReportDetailActivity reportdetailactivity)
    {
        activity = reportdetailactivity;
    }

    public void onClick(View view)
    {
        activity.showCommentDialog();
    }
}
