package com.eldero.android.product.components.interaction.blog.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class HeadLoadListener extends com.c.a.b.f.c {
    final BlogAdapter adapter;
    final ImageView headView;

    HeadLoadListener(BlogAdapter blogadapter, ImageView imageview) {
        super();
        adapter = blogadapter;
        headView = imageview;
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        if (bitmap != null)
            headView.setImageBitmap(bitmap);
        super.a(s, view, bitmap);
    }
}
