package com.eldero.android.product.components.independent.vipChart.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Sets the loaded bitmap on the target view; the view must be an ImageView.
 */
class ImageLoadListener extends com.c.a.b.f.c {
    final VipContentActivity activity;

    ImageLoadListener(VipContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);
        ((ImageView) view).setImageBitmap(loadedImage);
    }
}
