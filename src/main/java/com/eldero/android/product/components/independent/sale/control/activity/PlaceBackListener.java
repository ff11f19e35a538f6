/*
 * Back button in the address manager header. Finishing ShopPlacemanage returns to the previous
 * screen, and no activity result is set here.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

/**
 * 收货地址管理页返回点击事件
 */
class PlaceBackListener implements View.OnClickListener {
    private final ShopPlacemanage placeManage;

    PlaceBackListener(ShopPlacemanage placeManage) {
        this.placeManage = placeManage;
    }

    @Override
    public void onClick(View v) {
        placeManage.finish();
    }
}
