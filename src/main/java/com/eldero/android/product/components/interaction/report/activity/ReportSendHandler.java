/*
 * Handles the result of sending a report. Code 456 marks ReportListFragment.NeedFresh, toasts the
 * message, clears the input, hides the keyboard and closes the screen; 111 only toasts the
 * message; any other code shows the bad-network string.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.product.components.interaction.report.list.ReportListFragment;

class ReportSendHandler extends Handler {
    final ReportSendActivity activity;
    ReportSendHandler(ReportSendActivity activity) {
        this.activity=activity;
    }

    public void handleMessage(Message message) {
        activity.waitDialog.dismiss();
        // The cast runs before the code is checked, so every message must carry a String or null
        // in obj; waitDialog is dismissed first on every path.
        String s = (String) message.obj;
        if (message.what == 456) {
            ReportListFragment.NeedFresh = true;
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
            activity.contentEdit.setText("");
            (new NetworkUtil()).hideSoftInput(activity);
            activity.finish();
            
        }
        else if (message.what == 111)
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
    }
}
