/*
 * Shows a short toast on the commit activity for each REQUEST_SUBMIT message, using the message's
 * obj as the text. Other message codes are ignored.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.product.components.interaction.suggestion.solicitation.SuggestionPresenter;

class SuggestionCommitHandler extends Handler {
	final SuggestionCommitActivity activity;

	SuggestionCommitHandler(SuggestionCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SuggestionPresenter.REQUEST_SUBMIT) {
			// obj must be a String for this code, because any other type makes this cast throw.
			String message = (String) msg.obj;
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}
}
