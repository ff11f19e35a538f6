/*
 * Switches ShopSubmit to express delivery. It highlights the express button, dims the pickup one
 * and shows only the express address area.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

import com.eldero.android.R;

/**
 * 快递配送按钮监听器
 */
class ExpressDeliveryClickListener implements View.OnClickListener {

    final ShopSubmit submit;

    ExpressDeliveryClickListener(ShopSubmit submit) {
        this.submit = submit;
    }

    public void onClick(View v) {
        submit.expressButton.setBackgroundResource(R.drawable.sale_kuaidi);
        submit.pickupButton
                .setBackgroundResource(R.drawable.sale_ziqu2);
        submit.expressContainer.setVisibility(View.VISIBLE);
        submit.pickupContainer.setVisibility(View.GONE);
        // SubmitOrderClickListener reads this flag to take the express path, which sends
        // pendingCount 1.
        submit.isExpress = true;
    }
}
