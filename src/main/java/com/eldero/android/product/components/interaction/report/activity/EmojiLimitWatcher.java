/*
 * Keeps emoji out of the comment input and shows how many of 140 characters remain. The three
 * callbacks share activity state: beforeTextChanged saves the text in replyNickName, and
 * onTextChanged sets commentPending when StringUtils.containsEmoji finds an emoji in an insertion.
 * afterTextChanged then either restores the saved text with a toast or updates counter.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.platform.mydefinedview.ToastManager;

class EmojiLimitWatcher implements TextWatcher
{
    final ReportDetailActivity activity;
    final EditText input;
    final TextView counter;

    EmojiLimitWatcher(ReportDetailActivity reportdetailactivity, EditText editText, TextView textView)
    {
        activity = reportdetailactivity;
        input = editText;
        counter = textView;
    }

    public void afterTextChanged(Editable editable)
    {
        if (activity.commentPending) {
            input.setText(activity.replyNickName);
            input.setSelection(activity.replyNickName.length());
            input.invalidate();
            ToastManager.getInstance().show("\u4E0D\u652F\u6301\u8868\u60C5\u8F93\u5165", activity);
        } else {
            int i = editable.length();
            // For example, 100 characters give 40; past 140 the counter is not updated.
            int j = 140 - i;
            if (i <= 140)
            {
                counter.setText((new StringBuilder()).append("\u8FD8\u53EF\u4EE5\u8F93\u5165").append(j).append("\u5B57").toString());
                counter.setTextColor(0xff000000);
            }
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // commentPending still holds the previous edit's result here, so a normal edit refreshes
        // the saved text before an emoji insertion can be rejected.
        if(!activity.commentPending)
            activity.replyNickName = charsequence.toString();
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {

        if(j == 0){
        	// The check runs from the insertion point to the end of the whole text, not just the
        	// inserted count; any edit that removes characters (j > 0) clears the flag.
        	CharSequence s = charsequence.subSequence(i,charsequence.length());
        	activity.commentPending = StringUtils.containsEmoji(s.toString());
        }
        else
        	activity.commentPending = false;
    }

}
