/*
 * Image-loader listener that, after the base listener's handling, puts the delivered bitmap into
 * the CircleImageView captured when ContactsAdapter bound the row.
 */
package com.eldero.android.product.components.independent.numList.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.eldero.android.platform.widget.customshapeImageView.meg7.widget.CircleImageView;

class ContactsImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final ContactsAdapter adapter;
	final CircleImageView imageView;

	ContactsImageListener(ContactsAdapter adapter, CircleImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// Sets the bitmap on the captured view rather than on the view argument.
		imageView.setImageBitmap(loadedImage);
	}
}
