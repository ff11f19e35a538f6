/*
 * Image loader callback for the ShopContent screen. After the base listener runs, it casts the
 * target view to ImageView and sets the loaded bitmap on it, so the view must be an ImageView.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载监听
 */
class ShopContentImageListener extends SimpleImageLoadingListener {
	final ShopContent content;

	ShopContentImageListener(ShopContent ref) {
		content = ref;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		ImageView img = (ImageView) view;
		img.setImageBitmap(loadedImage);
	}

}
