package com.eldero.android.product.application.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Assumes the callback's view is an ImageView. Anything else throws ClassCastException.
 */
class ChannelImageListener extends com.c.a.b.f.c {

	final ChannelAdapter adapter;

	ChannelImageListener(ChannelAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		ImageView imageView = (ImageView) view;
		imageView.setImageBitmap(loadedImage);
	}

}
