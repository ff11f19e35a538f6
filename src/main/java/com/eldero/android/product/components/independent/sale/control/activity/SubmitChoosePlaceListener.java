/*
 * Opens ShopPlacemanage for a result so the user can pick a delivery address for ShopSubmit.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.view.View;

/**
 * 选择地址监听器
 */
class SubmitChoosePlaceListener implements View.OnClickListener {

    final ShopSubmit submit;

    SubmitChoosePlaceListener(ShopSubmit submit) {
        this.submit = submit;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        // The from value shopsubmit makes ShopPlaceClickListener return the tapped address and
        // close. The reply arrives with request code 1122.
        intent.putExtra("from", "shopsubmit");
        intent.setClass(submit, ShopPlacemanage.class);
        submit.startActivityForResult(intent, 1122);
    }
    
}
