/*
 * Image-loader listener that, after the base listener's handling, sets the delivered bitmap on the
 * ImageView captured when NumListAdapter bound the row.
 */
package com.eldero.android.product.components.independent.numList.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class NumListImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final NumListAdapter adapter;
	final ImageView imageView;

	NumListImageListener(NumListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		imageView.setImageBitmap(loadedImage);
	}
}
