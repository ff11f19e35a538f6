/*
 * Raises the ShopSubmit quantity by one while it is below stock, updating the shown quantity and
 * total.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.android.R;

/**
 * 加数量监听器
 */
class IncreaseQuantityClickListener implements View.OnClickListener {

    final ShopSubmit submit;

    IncreaseQuantityClickListener(ShopSubmit submit) {
        this.submit = submit;
    }

    public void onClick(View v) {
        // Stock is the upper bound. With stock 5 and quantity 5, a click changes nothing except
        // showing the toast.
        if (submit.quantity < submit.stock) {
            submit.quantity += 1;
            submit.quantityEdit.setText(String.valueOf(submit.quantity));
            submit.totalPrice = submit.unitPrice * submit.quantity;
            submit.totalPriceText.setText(submit.priceFormat.format(submit.totalPrice) + "元");
        } else {
            // At the limit a short toast appears and the add button gets the sale_add_check
            // background. This class never restores the earlier background.
            Toast.makeText(submit.getApplicationContext(), "库存已空," + "无法增加！",
                    Toast.LENGTH_SHORT).show();
            submit.addButton
                    .setBackgroundResource(R.drawable.sale_add_check);
        }
    }
}
