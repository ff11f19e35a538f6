package com.eldero.android.product.components.interaction.blog.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the scaled repost picture. When loading yields no bitmap, the view is hidden so the repost
 * block has no empty space.
 */
class TransformPicLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final BlogAdapter adapter;
    final ImageView imageView;

    TransformPicLoadListener(BlogAdapter blogadapter, ImageView imageview) {
        super();
        adapter = blogadapter;
        imageView = imageview;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null) {
            android.graphics.Bitmap bitmap1 = adapter.scaleBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap1);
        } else {
            imageView.setVisibility(View.GONE);
        }
        super.onLoadingComplete(s, view, bitmap);
    }
}
