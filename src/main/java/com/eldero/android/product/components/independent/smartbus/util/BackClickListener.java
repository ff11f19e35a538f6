package com.eldero.android.product.components.independent.smartbus.util;

import android.view.View;

/**
 * 设置“退出”点击事件
 */
class BackClickListener implements View.OnClickListener {

    BackClickListener(BNavigatorActivity myself) {
        this.currentActivity = myself;
    }

    final BNavigatorActivity currentActivity;

    @Override
    public void onClick(View v) {
        // The exit button behaves exactly like the system back key.
        currentActivity.onBackPressed();
    }
}
