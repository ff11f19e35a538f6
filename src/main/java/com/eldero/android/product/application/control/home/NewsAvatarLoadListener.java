/*
 * Puts a finished avatar download into the home fragment's avatar view.
 */
package com.eldero.android.product.application.control.home;

import android.graphics.Bitmap;
import android.view.View;

/**
 *  头像网络图片加载监听类
 */
class NewsAvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final HomeNewsFragment homeFragment;

    NewsAvatarLoadListener(HomeNewsFragment homenewsfragment) {
        super();
        homeFragment = homenewsfragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Only a non-null bitmap is applied, so a failed load keeps the avatar's current image. It
        // writes to the fragment's avatar, not to the view argument.
        if(loadedImage != null) {
            homeFragment.avatar.setImageBitmap(loadedImage);
        }
    }
}
