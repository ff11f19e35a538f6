package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

/**
 * A long press removes the attached audio; the upload area is hidden only if no image remains, and
 * video upload becomes available again only if no image remains.
 */
class ReportSendRecordResetListener implements View.OnLongClickListener
{
    final ReportSendActivity activity;

    ReportSendRecordResetListener(ReportSendActivity reportsendactivity)
    {
        activity = reportsendactivity;
    }

    public boolean onLongClick(View view)
    {
        if (activity.imageFile == null)
            activity.uploadLayout.setVisibility(View.GONE);
        activity.audioView.setVisibility(View.GONE);
        if (activity.imageFile == null)
            activity.upVideoButton.setClickable(true);
        activity.audioFile = null;
        return false;
    }
}
