/*
 * Switches ShopSubmit to self-pickup, mirroring ExpressDeliveryClickListener: the pickup button is
 * highlighted and only the pickup area is shown.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

import com.eldero.android.R;

/**
 * 自提按钮监听器
 */
class PickupClickListener implements View.OnClickListener {

    final ShopSubmit submit;

    PickupClickListener(ShopSubmit submit) {
        this.submit = submit;
    }

    public void onClick(View v) {
        submit.expressButton.setBackgroundResource(R.drawable.sale_kuaidi2);
        submit.pickupButton.setBackgroundResource(R.drawable.sale_ziqu);
        submit.expressContainer.setVisibility(View.GONE);
        submit.pickupContainer.setVisibility(View.VISIBLE);
        // Makes SubmitOrderClickListener take the pickup path, which sends pendingCount 2.
        submit.isExpress = false;
    }
}
