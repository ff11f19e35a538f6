/*
 * Timer task that hides the banner fragment's prompt by posting a 666 message to the fragment's
 * handler, so the view change runs on the handler's thread rather than the Timer thread.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.os.Message;

import java.util.TimerTask;

class BannerHidePromptTask extends TimerTask{
	final BannerHandler host;

	BannerHidePromptTask(BannerHandler bannerHandler) {
		host = bannerHandler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 666;
		msg.obj="hideview";
		host.host.handler.sendMessage(msg);
	}
}
