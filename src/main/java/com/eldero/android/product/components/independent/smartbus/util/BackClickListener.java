/*
 * Click listener that sends each click on its view to the given activity's onBackPressed, so the
 * view works like the back key.
 */
package com.eldero.android.product.components.independent.smartbus.util;

import android.app.Activity;
import android.view.View;

/**
 * 设置“退出”点击事件
 */
public class BackClickListener implements View.OnClickListener {

    public BackClickListener(Activity myself) {
        this.currentActivity = myself;
    }

    final Activity currentActivity;

    @Override
    public void onClick(View v) {
        currentActivity.onBackPressed();
    }
}
