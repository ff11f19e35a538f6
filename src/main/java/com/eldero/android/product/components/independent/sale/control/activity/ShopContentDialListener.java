/*
 * Opens the phone dialer with the ShopContent screen's phone number, and does nothing when that
 * number is blank after trimming. ACTION_DIAL fills in the number without placing the call.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 拨打电话
 */
class ShopContentDialListener implements View.OnClickListener {
	final ShopContent content;

	ShopContentDialListener(ShopContent ref) {
		content = ref;
	}

	@Override
	public void onClick(View v) {
		if (content.phone.trim().length() != 0) {
			Intent it = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + content.phone));
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			content.startActivity(it);
		}
	}

}
