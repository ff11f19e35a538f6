/*
 * Completion callback for TwoColumnAdapter image loads that shows the finished bitmap in the view
 * the loader reports.
 */
package com.eldero.android.product.application.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class TwoColumnImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final TwoColumnAdapter adapter;

	TwoColumnImageListener(TwoColumnAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Calls the base implementation first, then casts the callback view to ImageView, which is
		// what TwoColumnAdapter supplies to the loader.
		super.onLoadingComplete(imageUri, view, loadedImage);
		((ImageView)view).setImageBitmap(loadedImage);
	}

}
