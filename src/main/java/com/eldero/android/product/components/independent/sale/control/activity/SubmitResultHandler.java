/*
 * Receives the outcome of an order submission for ShopSubmit. Message 123 carries a string that is
 * kept as pendingNote. A non-blank value shows shop_tishi4, opens ShopOrderContent for that order
 * and closes the submit screen; a blank one only shows shop_tishi5.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.R;

/**
 * 订单提交结果处理器
 * 
 */
class SubmitResultHandler extends Handler {

    final ShopSubmit submit;

    SubmitResultHandler(ShopSubmit submit) {
        this.submit = submit;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 123) {
            submit.pendingNote = (String) msg.obj;
            // The value is trimmed first, so a string of only spaces counts as blank and keeps the
            // user on the form.
            if (!"".equals(submit.pendingNote
                    .trim())) {
                Toast.makeText(submit, R.string.shop_tishi4, Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent();
                // ShopOrderContent receives the string as orderid and the from value ShopSubmit.
                intent.putExtra("orderid", submit.pendingNote);
                intent.putExtra("from", "ShopSubmit");
                intent.setClass(submit, ShopOrderContent.class);
                submit.startActivity(intent);
                submit.finish();
            } else {
                Toast.makeText(submit, R.string.shop_tishi5, Toast.LENGTH_SHORT)
                        .show();
            }
        }
        // Reached for every message; what values other than 123 are ignored.
        super.handleMessage(msg);
    }
}
