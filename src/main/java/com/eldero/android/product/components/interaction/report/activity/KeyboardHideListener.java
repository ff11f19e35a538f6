/*
 * Toggles the soft keyboard whenever the dialog it listens to is dismissed.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideListener implements DialogInterface.OnDismissListener
{
    final ReportDetailActivity activity;

    KeyboardHideListener(ReportDetailActivity reportdetailactivity)
    {
        activity = reportdetailactivity;
    }

    /**
     * "input_method" is Context.INPUT_METHOD_SERVICE and the hide flag 2 is HIDE_NOT_ALWAYS;
     * toggleSoftInput flips the keyboard's current state rather than forcing it hidden.
     */
    public void onDismiss(DialogInterface dialoginterface)
    {
        ( (InputMethodManager)activity.getSystemService("input_method") ).toggleSoftInput(0, 2);
    }
}
