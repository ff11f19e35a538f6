/*
 * Rejects emoji typed into the report content field and keeps a counter for a 250-character limit.
 * It follows the same steps as EmojiLimitWatcher, but uses isAnonymous as the emoji flag and
 * userNickName as the saved text.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.platform.mydefinedview.ToastManager;

class ReportSendTextWatcher implements TextWatcher {
    final ReportSendActivity activity;
	ReportSendTextWatcher(ReportSendActivity reportSendActivity) {
		this.activity=reportSendActivity;
	}
    
    public void afterTextChanged(Editable editable)
    {
        // When the flag is set, the last insertion is undone by restoring the text saved in
        // beforeTextChanged, with the cursor placed at its end.
        if (activity.isAnonymous) {
            activity.contentEdit.setText(activity.userNickName);
            activity.contentEdit.setSelection(activity.userNickName.length());
            activity.contentEdit.invalidate();
            ToastManager.getInstance().show("不支持表情输入", activity);
        } else {
            int i = editable.length();
            // For example, 230 characters leave 20.
            int j = 250 - i;
            if (i <= 250)
                activity.textNumView.setText((new StringBuilder()).append("\u8FD8\u53EF\u4EE5\u8F93\u5165").append(j).append("\u5B57").toString());
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    	if(!activity.isAnonymous)
    		activity.userNickName = charsequence.toString();
    }
    
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    	if(before == 0){
        	s = s.subSequence(start, s.length());
        	activity.isAnonymous = StringUtils.containsEmoji(s.toString());
        }else
        	activity.isAnonymous = false;
    }

}
