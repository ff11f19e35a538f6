/*
 * Runs on the thread whose Looper created it and turns an info result from InfoListModel into a
 * screen launch. For TYPE_INFO messages it stores the entity on the receiver, asks
 * FragmentFactory2 for a matching intent tagged "push", and starts it from the receiver's saved
 * context. Other message codes and null intents are ignored.
 */
package com.eldero.android.product.application.control.receiver;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.FragmentFactory2;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

/**
 *  推送消息接收handler
 */
class MessageHandler  extends Handler {
    final MessageReceiver receiver;

    MessageHandler(MessageReceiver messagereceiver) {
        super();
        receiver = messagereceiver;
    }

    @Override
    public void handleMessage(Message message) {
        if(message.what == InfoListModel.TYPE_INFO) {
            receiver.infoEntity = (InfoListEntity)message.obj;
            Intent intent = FragmentFactory2.getInfoIntent(receiver.context, receiver.infoEntity, "push", AppConfig.CONTENT_TYPE);

            if(intent != null) {
                intent.addFlags(0x10000000);
                intent.addFlags(0x4000000);
                receiver.context.startActivity(intent);
            }
        }
    }
}
