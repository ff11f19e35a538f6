package com.eldero.android.product.components.independent.sale.control.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 数量输入监听器
 */
class QuantityTextWatcher implements TextWatcher {

    final ShopSubmit submit;

    QuantityTextWatcher(ShopSubmit submit) {
        this.submit = submit;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Empty text counts as quantity 0, which gives a total of 0. Text that is not a whole number
     * counts as more than the stock, as on submit.
     */
    public void afterTextChanged(Editable s) {
        if (submit.quantityEdit.getText()
                .toString() == null
                || "".equals(submit.quantityEdit.getText()
                        .toString())) {
            submit.quantity = 0;
        } else {
            submit.quantity = SubmitOrderClickListener.parseQuantity(submit.quantityEdit
                    .getText().toString());
        }
        // This recomputes on every edit, including those made by setText from the plus and minus
        // buttons.
        submit.totalPrice = submit.unitPrice * submit.quantity;
        submit.totalPriceText.setText(submit.priceFormat.format(submit.totalPrice) + "元");
    }
}
