/*
 * Posts message 666 from the timer thread to the list fragment's handler, whose own thread then
 * hides the top prompt.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.os.Message;

import java.util.TimerTask;

class HideViewTask extends TimerTask {
	final ListMessageHandler owner;

	HideViewTask(ListMessageHandler messageHandler) {
		owner = messageHandler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 666;
		msg.obj = "hideview";
		this.owner.owner.handler.sendMessage(msg);
	}
}
