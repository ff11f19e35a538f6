/*
 * Dismisses the write-comment dialog that CommentListActivity keeps in its dialog field when the
 * dialog's cancel icon is tapped.
 */
package com.eldero.android.product.components.interaction.comment.activity;

import android.view.View;

class CancelDialogClickListener  implements View.OnClickListener {

	final CommentListActivity activity;
	
	CancelDialogClickListener(CommentListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
