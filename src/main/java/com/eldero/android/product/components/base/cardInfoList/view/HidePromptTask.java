/*
 * Runs on the Timer's background thread and posts a message with what 666 to the fragment's
 * handler, which then hides the prompt on its own thread.
 */
package com.eldero.android.product.components.base.cardInfoList.view;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时器任务，通知隐藏有更新的消息栏
 */
class HidePromptTask extends TimerTask{
	final MessageHandler handler;
	HidePromptTask(MessageHandler handler){
		this.handler=handler;
	}
    @Override
    public void run() {
      Message msg=new Message();
      msg.what=666;
      msg.obj="hideview";
      handler.fragment.handler.sendMessage(msg);
    }
}
