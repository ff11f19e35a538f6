package com.eldero.android.product.application.control.home;

import android.graphics.Bitmap;
import android.view.View;

/**
 *  头像网络图片加载监听类
 */
class AvatarLoadListener extends com.c.a.b.f.c {
    final HomeNewsFragment homeFragment;

    AvatarLoadListener(HomeNewsFragment homenewsfragment) {
        super();
        homeFragment = homenewsfragment;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);
        // A null bitmap leaves the default avatar set by refreshUserInfo in place.
        if(loadedImage != null) {
            homeFragment.avatar.setImageBitmap(loadedImage);
        }
    }
}
