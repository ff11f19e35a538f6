/*
 * Closes the address-editing screen when the cancel control is clicked, by finishing the
 * ShopAddPlace activity it holds.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

/**
 * 取消按钮监听器
 */
class AddPlaceCancelClickListener implements View.OnClickListener {

    final ShopAddPlace addPlace;

    AddPlaceCancelClickListener(ShopAddPlace place) {
        this.addPlace = place;
    }

    public void onClick(View v) {
        addPlace.finish();
    }
}
