/*
 * Click listener that finishes the given VipChat_Photo activity when its back button is pressed.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.view.View;

/**
 * 图集返回按钮：关闭图集
 */
class PhotoBackClickListener implements View.OnClickListener {
    final VipChat_Photo activity;

    PhotoBackClickListener(VipChat_Photo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
