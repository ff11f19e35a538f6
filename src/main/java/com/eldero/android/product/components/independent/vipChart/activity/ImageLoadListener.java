/*
 * Puts each bitmap the image loader finishes on the view it was loaded for.
 * VipContentActivity.loadImage passes a new listener per call, always with an ImageView, which the
 * cast requires.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final VipContentActivity activity;

    ImageLoadListener(VipContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        ((ImageView) view).setImageBitmap(loadedImage);
    }
}
