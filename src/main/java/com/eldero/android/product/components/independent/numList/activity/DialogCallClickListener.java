/*
 * Dismisses the activity's dialog and starts a phone call, as a tel: URI, to the trimmed number
 * shown in the mobile view.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The mobile number's dialog: calls the number.
 */
class DialogCallClickListener implements View.OnClickListener {
	final ContactsDetailActivity activity;

	DialogCallClickListener(ContactsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		// The number is read from the view at click time.
		activity.startActivity(new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + activity.mobileView.getText().toString().trim())));
	}
}
