/*
 * Image-loader listener that, after the base listener's handling, sets the delivered bitmap on the
 * ImageView captured when SearchResultAdapter bound the row.
 */
package com.eldero.android.product.components.independent.numList.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class SearchImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final SearchResultAdapter adapter;
	final ImageView imageView;

	SearchImageListener(SearchResultAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		imageView.setImageBitmap(loadedImage);
	}
}
