/*
 * Turns messages into screen updates for VipContentActivity on the thread that created the
 * handler, which is the main thread via loadData. A content message stores and binds the loaded
 * entity, and code 444 shows a "posted, awaiting review" toast and clears the comment box.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.independent.vipChart.model.VipChatModel;
import com.eldero.android.product.components.independent.vipChart.model.VipInfoListEntity;

class ContentHandler extends Handler {
    final VipContentActivity activity;

    ContentHandler(VipContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == VipChatModel.CODE_CONTENT) {
            // Stored before bindInfo because cacheCoverImage reads this field.
            activity.info = (VipInfoListEntity) msg.obj;
            activity.bindInfo(activity.info);
        }else if (msg.what == 444) {
        	ToastManager.getInstance().show("发言成功，等待审核", activity);
        	activity.inputText.setText("");
        }
        super.handleMessage(msg);
    }
}
