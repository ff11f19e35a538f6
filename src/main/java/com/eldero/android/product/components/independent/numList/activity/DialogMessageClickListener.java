/*
 * Dismisses the activity's dialog and opens a text message, as an smsto: URI, addressed to the
 * trimmed number shown in the mobile view.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The mobile number's dialog: writes a text message to the number.
 */
class DialogMessageClickListener implements View.OnClickListener {
	final ContactsDetailActivity activity;

	DialogMessageClickListener(ContactsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		// ACTION_SENDTO with smsto opens a messaging app addressed to the number without sending
		// anything itself.
		activity.startActivity(new Intent(Intent.ACTION_SENDTO,
				Uri.parse("smsto:" + activity.mobileView.getText().toString().trim())));
	}
}
