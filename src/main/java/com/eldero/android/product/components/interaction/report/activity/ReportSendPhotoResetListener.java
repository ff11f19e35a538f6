package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

/**
 * A long press removes the attached image; the upload area is hidden, and video upload becomes
 * available again, only if no audio remains.
 */
class ReportSendPhotoResetListener implements View.OnLongClickListener
{
    final ReportSendActivity activity;

    ReportSendPhotoResetListener(ReportSendActivity reportsendactivity)
    {
        activity = reportsendactivity;
    }

    public boolean onLongClick(View view)
    {
        if (activity.audioFile == null)
            activity.uploadLayout.setVisibility(View.GONE);
        activity.imageView.setVisibility(View.GONE);
        activity.imageFile = null;
        if (activity.audioFile == null)
            activity.upVideoButton.setClickable(true);
        return false;
    }
}
