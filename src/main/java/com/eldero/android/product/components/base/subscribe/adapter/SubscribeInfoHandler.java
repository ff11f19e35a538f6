/*
 * Applies subscription results from SubscribeModel to the adapter's entities, updating the entity
 * at the position sent with the message.
 */
package com.eldero.android.product.components.base.subscribe.adapter;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;

class SubscribeInfoHandler extends Handler {
    final SubscribeInfoAdapter adapter;

    SubscribeInfoHandler(SubscribeInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SubscribeModel.SUBSCRIBE_RESULT) {
            // arg1 为 1 时标记为已订阅，为 2 时标记为未订阅；arg2 为列表位置
            int code = msg.arg1;
            int position = msg.arg2;

            // Any other code leaves the entity as it was. The position is looked up in whatever
            // list the adapter holds when the message arrives.
            if (code == 1) {
                adapter.entities.get(position).setSubscribed(true);
            } else if (code == 2) {
                adapter.entities.get(position).setSubscribed(false);
            }
        }
    }
}
