/*
 * Attaches a finished audio recording to the report being composed if the returned path exists on
 * disk. A present file shows the upload area and audio view, is stored in audioFile, and makes the
 * video button unclickable until ReportSendRecordResetListener re-enables it. A missing file shows
 * a retry toast on BaseActivity.currentActivity.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.util.Log;
import android.view.View;

import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.mydefinedview.ToastManager;

import java.io.File;

class ReportSendRecordCallback implements com.eldero.android.platform.widget.record.AudioRecorder.OnRecordFinishListener
{
    final ReportSendActivity activity;

	ReportSendRecordCallback(ReportSendActivity reportsendactivity)
	{
        activity = reportsendactivity;
	}

	@Override
	public void onRecordFinish(String s)
	{
		File file = new File(s);
		if(file.exists()){
			Log.i("fpp123", (new StringBuilder()).append("\u56DE\u8C03\u5730\u5740->").append(s).toString());
            activity.uploadLayout.setVisibility(View.VISIBLE);
            activity.audioView.setVisibility(View.VISIBLE);
            if (file != null) {
            	activity.audioFile = file;
            }
            activity.upVideoButton.setClickable(false);
		}else{
              ToastManager.getInstance().show("\u5F55\u97F3\u5931\u8D25\uFF0C\u8BF7\u91CD\u5F55\uFF01", BaseActivity.currentActivity);
		}
	}
}
