/*
 * Image loader callback that copies a loaded avatar bitmap onto the user menu's avatar view; a
 * null bitmap leaves the placeholder that is already there.
 */
package com.eldero.android.product.application.control.home;

import android.graphics.Bitmap;
import android.view.View;

class AvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final UserMenuFragment homeFragment;

	AvatarLoadListener(UserMenuFragment userMenuFragment) {
		super();
		this.homeFragment = userMenuFragment;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);

		if (loadedImage != null) {
			homeFragment.avatar.setImageBitmap(loadedImage);
		}
	}
}
