/*
 * Image-loader listener whose one override puts a finished bitmap on the target view. It acts only
 * when the bitmap is non-null and the view is an ImageView; otherwise the view stays as it was.
 */
package com.eldero.android.product.components.base.subscribe.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts a loaded icon on the row's image view.
 */
class MySubscribeIconCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final MySubscribeAdapter adapter;

    MySubscribeIconCallback(MySubscribeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(loadedImage);
        }
    }
}
