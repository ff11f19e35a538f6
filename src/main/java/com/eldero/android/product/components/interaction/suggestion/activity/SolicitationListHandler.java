/*
 * Handles messages for the suggestion list fragment. Only the list-request code triggers a list
 * reload. Every message ends the pull-to-refresh or load-more state, whichever the fragment's
 * isLoadMore flag selects.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.interaction.suggestion.solicitation.SuggestionPresenter;

/**
 * 意见征集列表的消息处理：列表存入数据库后刷新界面，并结束下拉刷新或加载更多
 */
class SolicitationListHandler extends Handler {
	final SuggestionListFragment fragment;

	SolicitationListHandler(SuggestionListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SuggestionPresenter.REQUEST_LIST) {
			fragment.updateList();
		}
		if (fragment.isLoadMore) {
			fragment.listView.onLoadMoreComplete();
		} else {
			fragment.listView.onRefreshComplete();
		}
	}
}
