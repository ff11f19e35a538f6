package com.eldero.android.product.components.base.column.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Image load listener that places the loaded bitmap into the captured ImageView.
 */
class GridImageListener extends com.c.a.b.f.c {
    final ColumnGridAdapter adapter;
    final ImageView imageView;

    GridImageListener(ColumnGridAdapter toAdapter, ImageView toImage) {
        adapter = toAdapter;
        imageView = toImage;
    }

    @Override
    public void a(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap leaves the current image untouched instead of clearing it.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        super.a(imageUri, view, bitmap);
    }
}
