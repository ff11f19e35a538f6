/*
 * Lowers the ShopSubmit order quantity by one and shows the new quantity and total.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

/**
 * 减数量监听器
 */
class DecreaseQuantityClickListener implements View.OnClickListener {

    final ShopSubmit submit;

    DecreaseQuantityClickListener(ShopSubmit submit) {
        this.submit = submit;
    }

    public void onClick(View v) {
        // A quantity of exactly 1 is left unchanged. For example, unit price 2.5 and quantity 3
        // give quantity 2 and a total of 5 shown with the 元 suffix.
        if (submit.quantity != 1) {
            submit.quantity -= 1;
            submit.quantityEdit.setText(String.valueOf(submit.quantity));
            submit.totalPrice = submit.unitPrice * submit.quantity;
            submit.totalPriceText.setText(submit.priceFormat.format(submit.totalPrice) + "元");
        }
    }
}
