/*
 * Completion callback for ChannelAdapter image loads that puts the finished bitmap into the target
 * view.
 */
package com.eldero.android.product.application.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ChannelImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final ChannelAdapter adapter;

	ChannelImageListener(ChannelAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// The cast assumes the callback's view is an ImageView, which is what ChannelAdapter hands
		// to ImageLoader.loadImage.
		ImageView imageView = (ImageView) view;
		imageView.setImageBitmap(loadedImage);
	}

}
