/*
 * Callback for the grid's image loads that puts each finished bitmap into the ImageView captured
 * when the load was started.
 */
package com.eldero.android.product.components.base.column.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class GridImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final ColumnGridAdapter adapter;
    final ImageView imageView;

    GridImageListener(ColumnGridAdapter toAdapter, ImageView toImage) {
        adapter = toAdapter;
        imageView = toImage;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap leaves the view's current image unchanged.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        super.onLoadingComplete(imageUri, view, bitmap);
    }
}
