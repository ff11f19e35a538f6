/*
 * Routes REQUEST_DETAIL replies to the pager adapter, taking the page index from arg1 and the
 * detail HTML from obj, so each reply fills the page it was requested for.
 */
package com.eldero.android.product.components.interaction.suggestion.adapter;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.interaction.suggestion.solicitation.SuggestionPresenter;

class SuggestionLoadHandler extends Handler {
	final SuggestionPagerAdapter adapter;

	SuggestionLoadHandler(SuggestionPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SuggestionPresenter.REQUEST_DETAIL) {
			int position = msg.arg1;
			String detailInfo = (String) msg.obj;
			adapter.loadPage(detailInfo, position);
		}
	}
}
