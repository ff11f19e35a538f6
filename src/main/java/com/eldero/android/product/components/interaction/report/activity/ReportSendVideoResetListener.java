/*
 * A long press removes the attached video: the upload area and video view are hidden
 * unconditionally, audio and image upload are made clickable again, and videoFile is cleared.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

class ReportSendVideoResetListener implements View.OnLongClickListener{

	final ReportSendActivity activity;

	ReportSendVideoResetListener(ReportSendActivity reportsendactivity) {
		activity = reportsendactivity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.uploadLayout.setVisibility(View.GONE);
		activity.videoView.setVisibility(View.GONE);
		activity.upAudioButton.setClickable(true);
		activity.upImageButton.setClickable(true);
		activity.videoFile = null;
		return false;
	}


}
