package com.eldero.android.product.components.interaction.blog.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the scaled post picture. When no bitmap arrives, the view is hidden so the row has no
 * empty gap. getView passes the same view for both fields.
 */
class PicLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final BlogAdapter adapter;
    final ImageView basePicView;
    final ImageView picView;

    PicLoadListener(BlogAdapter blogadapter, ImageView imageview, ImageView imageview1) {
        super();
        adapter = blogadapter;
        basePicView = imageview;
        picView = imageview1;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null) {
            android.graphics.Bitmap bitmap1 = adapter.scaleBitmap(bitmap);
            basePicView.setVisibility(View.VISIBLE);
            picView.setImageBitmap(bitmap1);
        } else {
            basePicView.setVisibility(View.GONE);
        }
        super.onLoadingComplete(s, view, bitmap);
    }
}
