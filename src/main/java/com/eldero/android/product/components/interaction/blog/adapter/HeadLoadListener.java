package com.eldero.android.product.components.interaction.blog.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts a successfully loaded avatar into headView. A null bitmap leaves the view's current image
 * in place.
 */
class HeadLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final BlogAdapter adapter;
    final ImageView headView;

    HeadLoadListener(BlogAdapter blogadapter, ImageView imageview) {
        super();
        adapter = blogadapter;
        headView = imageview;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null)
            headView.setImageBitmap(bitmap);
        super.onLoadingComplete(s, view, bitmap);
    }
}
