package com.eldero.android.product.components.interaction.blog.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class TransformPicLoadListener extends com.c.a.b.f.c {
    final BlogAdapter adapter;
    final ImageView imageView;

    TransformPicLoadListener(BlogAdapter blogadapter, ImageView imageview) {
        super();
        adapter = blogadapter;
        imageView = imageview;
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        if (bitmap != null) {
            android.graphics.Bitmap bitmap1 = adapter.scaleBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap1);
        } else {
            imageView.setVisibility(View.GONE);
        }
        super.a(s, view, bitmap);
    }
}
