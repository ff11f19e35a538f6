/*
 * Waits for the message whose what equals LocationHelper.messageWhat and then calls showTabs on
 * SmartBusFragment; other messages are ignored.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.independent.smartbus.model.location.LocationHelper;

/**
 * 定位到城市后显示公交查询各页
 */
class LocateHandler extends Handler {
    final SmartBusFragment owner;

    LocateHandler(SmartBusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == LocationHelper.messageWhat) {
            owner.showTabs();
        }
    }
}
