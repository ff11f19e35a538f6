/*
 * Image-loading callback that casts the view handed to it to an ImageView and sets the loaded
 * bitmap on it once loading finishes. A view that is not an ImageView makes the cast throw.
 */
package com.eldero.android.product.components.independent.vipChart.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片加载完成后显示到对应的ImageView
 */
class VipImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final VipInfoAdapter adapter; 
    
    VipImageLoadListener(VipInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        ImageView mImageView = (ImageView) view;
        mImageView.setImageBitmap(loadedImage);
    }

}
