/*
 * Timer task that hides InfoListFragment2's top prompt by posting a 666 message to its handler,
 * because views must be changed on the handler's thread and not on the Timer's thread.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.os.Message;

import java.util.TimerTask;

class FragmentHidePromptTask extends TimerTask{
	final FragmentMessageHandler host;

	FragmentHidePromptTask(FragmentMessageHandler fragmentMessageHandler) {
		host = fragmentMessageHandler;
	}
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 666;
		msg.obj="hideview";
		host.host.handler.sendMessage(msg);
	}
}
