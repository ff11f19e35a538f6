/*
 * Timer task that fires on the Timer's thread and posts message 666 through the fragment's
 * handler, so the prompt is hidden on that handler's thread.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.os.Message;

import java.util.TimerTask;

class HideViewTask2 extends TimerTask
{
	final MessageHandler handler;// 设置加载成功控件消失

	HideViewTask2(MessageHandler messagehandler)
	{
		this.handler = messagehandler;
	}

	@Override
	public void run()
	{
		Message message = new Message();
		message.what = 666;
		message.obj = "hideview";
		handler.fragment.handler.sendMessage(message);
	}
}
