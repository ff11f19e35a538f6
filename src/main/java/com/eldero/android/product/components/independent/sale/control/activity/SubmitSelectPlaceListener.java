/*
 * Starts address selection exactly as SubmitChoosePlaceListener does. ShopPlacemanage is opened
 * with from shopsubmit and request code 1122, so both controls deliver the chosen address the same
 * way.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.view.View;

/**
 * 选择地址区域监听器
 */
class SubmitSelectPlaceListener implements View.OnClickListener {

    final ShopSubmit submit;

    SubmitSelectPlaceListener(ShopSubmit submit) {
        this.submit = submit;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("from", "shopsubmit");
        intent.setClass(submit, ShopPlacemanage.class);
        submit.startActivityForResult(intent, 1122);
    }
}
