package com.eldero.android.product.components.independent.vipChart.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片加载完成后显示到对应的ImageView
 */
class VipImageLoadListener extends com.c.a.b.f.c {

    final VipInfoAdapter adapter; 
    
    VipImageLoadListener(VipInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // After the parent callback runs, the bitmap is set on the view the loader reports, which
        // must be an ImageView.
        super.a(imageUri, view, loadedImage);
        ImageView mImageView = (ImageView) view;
        mImageView.setImageBitmap(loadedImage);
    }

}
