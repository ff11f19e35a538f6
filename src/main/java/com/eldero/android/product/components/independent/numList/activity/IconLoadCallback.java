/*
 * Image-loader listener that, once a picture has loaded, lets the base listener run first and then
 * puts the bitmap into the detail activity's iconView, whichever view the loader itself targeted.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Sets the loaded picture on the detail's icon.
 */
class IconLoadCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final ContactsDetailActivity activity;

	IconLoadCallback(ContactsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		activity.iconView.setImageBitmap(loadedImage);
	}
}
