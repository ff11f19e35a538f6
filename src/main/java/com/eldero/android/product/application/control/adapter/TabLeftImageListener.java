package com.eldero.android.product.application.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Assumes the callback's view is an ImageView and casts it directly.
 */
class TabLeftImageListener extends com.c.a.b.f.c {

	final TabLeftAdapter adapter;

	TabLeftImageListener(TabLeftAdapter tabLeftAdapter) {
		this.adapter = tabLeftAdapter;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		((ImageView) view).setImageBitmap(loadedImage);
	}

}
