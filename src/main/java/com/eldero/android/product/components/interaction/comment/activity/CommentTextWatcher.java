/*
 * Blocks emoji in the comment box and shows how many of 140 characters remain. beforeTextChanged
 * keeps the last emoji-free text. onTextChanged flags an insertion that contains emoji.
 * afterTextChanged then restores the kept text.
 */
package com.eldero.android.product.components.interaction.comment.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.platform.mydefinedview.ToastManager;

class CommentTextWatcher implements TextWatcher {

	final CommentListActivity activity;
	final EditText editText;
	final TextView countView;
	
	CommentTextWatcher(CommentListActivity activity,EditText editText,TextView countView){
		this.activity = activity;
		this.editText = editText;
		this.countView = countView;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		if(activity.hasUnsupportedEmoji){
			editText.setText(activity.lastValidText);
			// Restoring through setText re-enters this watcher; that change replaces existing
			// text, so before is nonzero and onTextChanged clears the flag.
			editText.setSelection(activity.lastValidText.length());
			editText.invalidate();
			ToastManager.getInstance().show("不支持表情输入",activity);
			return;
		}
		int nums = arg0.length();
		if (nums <= 140) {
			// For example, 100 characters shows 40 remaining.
			countView.setText("还可以输入"+(140-nums)+"字");
			countView.setTextColor(Color.BLACK);
		} 


	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if(!activity.hasUnsupportedEmoji){
			//如果上一次文本框中文字不含有表情，则将当前文本框中的文本保存起来
			activity.lastValidText = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(before == 0){
			// Checks from the insertion point to the end of the text, not only the inserted
			// characters.
			CharSequence currentText = s.subSequence(start, s.length());
			activity.hasUnsupportedEmoji = StringUtils.containsEmoji(currentText.toString());
		}else{
			activity.hasUnsupportedEmoji = false;
		}
	}

}
