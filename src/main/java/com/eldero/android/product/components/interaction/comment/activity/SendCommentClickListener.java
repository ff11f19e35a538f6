/*
 * Submits the text typed in the comment dialog through the activity's commentLoader. Rapid repeat
 * taps are ignored, and a toast warns when the text is empty or only whitespace.
 */
package com.eldero.android.product.components.interaction.comment.activity;

import android.view.View;
import android.widget.EditText;

import com.eldero.android.R;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.mydefinedview.ToastManager;

class SendCommentClickListener implements View.OnClickListener {

	final CommentListActivity activity;
	final EditText editText;
	
	SendCommentClickListener(CommentListActivity activity,EditText editText){
		this.activity = activity;
		this.editText = editText;
	}
	
	@Override
	public void onClick(View v) {
		if (NetworkUtil.isFastDoubleClick()) {
			return;
		}
		String content = editText.getText().toString();
		if (!"".equals(content)) {
			// Trimmed before the second check, so input of only spaces gets the comment_toast_two
			// message instead of being sent.
			content = content.trim();
			if (!"".equals(content)) {
				activity.commentLoader.submitComment(activity.titleId,activity.resourceId, content, "",activity.userId,activity.commentType);
			} else {
				ToastManager.getInstance().show(activity.getString(R.string.comment_toast_two), activity);
			}
		} else {
			ToastManager.getInstance().show(activity.getString(R.string.comment_toast_one), activity);
		}

	}

}
