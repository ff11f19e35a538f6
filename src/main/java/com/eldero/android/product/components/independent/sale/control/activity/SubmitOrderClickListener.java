/*
 * Validates the ShopSubmit form and, if it passes, sends the order through
 * placeService.submitOrder with the screen's handler. Checks run in this order: fast repeat click,
 * zero stock, empty quantity, quantity above stock, then the delivery-specific fields. The first
 * failure shows a toast and stops. Express orders send the receiver fields and postCode with
 * pendingCount 1. Pickup orders send the pickup person, phone and place with pendingCount 2 and an
 * empty postcode.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.util.NetworkUtil;

/**
 * 订单提交监听器
 */
class SubmitOrderClickListener implements View.OnClickListener {

    final ShopSubmit submit;

    SubmitOrderClickListener(ShopSubmit submit) {
        this.submit = submit;
    }

    public void onClick(View v) {
        // Clicks that NetworkUtil.isFastDoubleClick reports as a quick repeat do nothing, so a
        // rapid second tap sends nothing.
        if (!NetworkUtil.isFastDoubleClick()) {

            // Zero stock blocks the order before the quantity text is read.
            if (submit.stock == 0) {
                Toast.makeText(submit.getApplicationContext(), "库存为0，"
                        + "无法购买该商品！", Toast.LENGTH_LONG).show();
            } else {
                if (submit.quantityEdit.getText()
                        .toString() == null
                        || "".equals(submit.quantityEdit.getText()
                                .toString())) {
                    Toast.makeText(submit.getApplicationContext(), "商品数量不能为空！",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Text that is not a whole number, such as one too large for an int, counts
                    // as more than the stock.
                    if (parseQuantity(submit.quantityEdit.getText()
                            .toString()) > submit.stock) {
                        Toast.makeText(submit.getApplicationContext(), "库存不足，"
                                + "请重新选择商品数量！", Toast.LENGTH_LONG).show();
                    } else {
                        // quantity is stored only after validation. totalPrice is not recomputed
                        // here and keeps the value last set by the quantity buttons or the text
                        // watcher.
                        submit.quantity = parseQuantity(submit.quantityEdit
                                        .getText().toString());
                        if (submit.isExpress) {
                            submit.pendingCount = 1;
                            String receiverName = submit.receiverName
                                    .getText().toString();
                            String receiverPhone = submit.receiverPhone
                                    .getText().toString();
                            String receiverPlace = submit.receiverAddress
                                    .getText().toString();
                            // The three texts are joined only to test for emptiness. The check
                            // fails only when all three are empty; for example, a filled name with
                            // a blank phone and address still passes.
                            String sendPlace = receiverName + receiverPhone
                                    + receiverPlace;
                            if (sendPlace == null || "".equals(sendPlace)) {
                                Toast.makeText(submit.getApplicationContext(),
                                        "请选择收货地址", Toast.LENGTH_LONG)
                                        .show();
                            } else {
                                Log.i("fpp123",
                                        "sharep_postcode"
                                                + submit.defaultPostCode);
                                // The three parts are sent separately; the joined string is not
                                // sent.
                                submit.placeService.submitOrder(
                                        submit.handler,
                                        submit.userId,
                                        submit.goodsId,
                                        submit.pendingCount,
                                        submit.quantity,
                                        submit.totalPrice,
                                        receiverName,
                                        receiverPhone,
                                        receiverPlace,
                                        submit.postCode);
                            }
                        } else {
                            // 自取订单
                            submit.pendingCount = 2;
                            String sendPlace = submit.pickupPlaceText.getText()
                                    .toString();
                            String receiverName = submit.personEdit.getText()
                                    .toString();
                            String receiverPhone = submit.phoneEdit.getText()
                                    .toString();
                            // 手机号前两位，号码过短时为空
                            String pp = receiverPhone.length() >= 2
                                    ? (String) receiverPhone.subSequence(0, 2)
                                    : "";
                            // Pickup requires a name and then a phone, checked in that order.
                            if (receiverName == null
                                    || "".equals(receiverName)) {
                                Toast.makeText(submit.getApplicationContext(),
                                        "请输入取货人姓名！", Toast.LENGTH_LONG).show();
                            } else if (receiverPhone == null
                                    || "".equals(receiverPhone)) {
                                Toast.makeText(submit.getApplicationContext(),
                                        "请输入取货人手机号！", Toast.LENGTH_LONG).show();
                            } else {
                                // The phone must be exactly 11 characters, and length is checked
                                // before the prefix.
                                if (receiverPhone.length() != 11) {
                                    Toast.makeText(
                                            submit.getApplicationContext(),
                                            submit.getString(R.string.shop_tishi_phone11),
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    // The accepted first two characters are 13, 14, 15, 17, 18 and
                                    // 19. For example, an 11-digit number starting 16 passes the
                                    // length check but gets the user_phone_error toast.
                                    if ("13".equals(pp) || "14".equals(pp) || "15".equals(pp)
                                            || "17".equals(pp) || "18".equals(pp) || "19".equals(pp)) {
                                        // For pickup orders the place is trimmed and the postcode
                                        // is empty.
                                        submit.placeService.submitOrder(
                                                submit.handler,
                                                submit.userId,
                                                submit.goodsId,
                                                submit.pendingCount,
                                                submit.quantity,
                                                submit.totalPrice,
                                                receiverName,
                                                receiverPhone,
                                                sendPlace.trim(), ""); // 发货地址
                                    } else {
                                        Toast.makeText(
                                                submit.getApplicationContext(),
                                                submit.getString(R.string.user_phone_error),
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Text that Integer.parseInt rejects, such as 12a or 99999999999, becomes Integer.MAX_VALUE.
     * That is at least any stock value, so the stock check refuses it, and the text watcher shows
     * the matching total.
     */
    static int parseQuantity(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
