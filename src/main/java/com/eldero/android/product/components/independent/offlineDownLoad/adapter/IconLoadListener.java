/*
 * Image-loader callback that puts each finished bitmap on the view it was loaded for, then lets
 * the base listener run.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts a loaded resource icon into its row's ImageView.
 */
class IconLoadListener extends SimpleImageLoadingListener {

    final MyListAdapter adapter;

    IconLoadListener(MyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves the view's current image in place; the cast assumes the loader was
        // given an ImageView.
        if (loadedImage != null) {
            ((ImageView) view).setImageBitmap(loadedImage);
        }
        super.onLoadingComplete(imageUri, view, loadedImage);
    }
}
