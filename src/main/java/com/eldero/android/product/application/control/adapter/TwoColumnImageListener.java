package com.eldero.android.product.application.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Assumes the callback's view is an ImageView and casts it directly.
 */
class TwoColumnImageListener extends com.c.a.b.f.c {

	final TwoColumnAdapter adapter;

	TwoColumnImageListener(TwoColumnAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		((ImageView)view).setImageBitmap(loadedImage);
	}

}
