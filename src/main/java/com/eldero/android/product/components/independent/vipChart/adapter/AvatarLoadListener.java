/*
 * Image-loading callback for message rows. After the default completion handling, it puts the
 * loaded bitmap on a separate ImageView given at construction, which VipLiveMessageAdapter passes
 * as the header avatar view.
 */
package com.eldero.android.product.components.independent.vipChart.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class AvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final VipLiveMessageAdapter outer;
    final ImageView avatarView;

    AvatarLoadListener(VipLiveMessageAdapter outer, ImageView avatarView) {
        this.outer = outer;
        this.avatarView = avatarView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        avatarView.setImageBitmap(loadedImage);
    }
}
