/*
 * Completion callback for GuidePagerAdapter pages that puts the loaded bitmap into the ImageView
 * captured when the listener was made.
 */
package com.eldero.android.product.application.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class GuideImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	
	final ImageView imageView;
	final GuidePagerAdapter adapter;
	

	GuideImageListener(GuidePagerAdapter adapter,ImageView imageView) {
		this.adapter=adapter;
		this.imageView=imageView;
	}
	
	@Override
	public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// Writes to the captured imageView rather than the callback's view argument, so the target
		// is fixed per page at construction.
		imageView.setImageBitmap(loadedImage);
	}

	

}
