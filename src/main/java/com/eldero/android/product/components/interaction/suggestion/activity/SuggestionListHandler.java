/*
 * Delivers presenter replies to SuggestionListActivity. Every message ends both the refresh and
 * load-more animations, and only REQUEST_OPINIONS also hands its item list over for display.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.interaction.suggestion.solicitation.SolicitationItem;
import com.eldero.android.product.components.interaction.suggestion.solicitation.SuggestionPresenter;

import java.util.ArrayList;

class SuggestionListHandler extends Handler {
	final SuggestionListActivity listActivity;

	SuggestionListHandler(SuggestionListActivity listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs before the code check, so a reply with any other code still stops the spinners.
		listActivity.listView.onLoadMoreComplete();
		listActivity.listView.onRefreshComplete();
		if (msg.what == SuggestionPresenter.REQUEST_OPINIONS) {
			listActivity.newItems = (ArrayList<SolicitationItem>) msg.obj;
			listActivity.showItems();
		}
	}
}
