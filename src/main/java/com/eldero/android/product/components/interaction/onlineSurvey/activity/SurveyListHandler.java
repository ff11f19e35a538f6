/*
 * Handles messages for the survey list fragment. Only a survey-list message makes the fragment
 * reload its list. Every message, whatever its code, ends the list view's running refresh or
 * load-more state.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyModel;

/**
 * 调查列表的消息处理：列表存库后刷新界面，并结束下拉刷新或加载更多
 */
class SurveyListHandler extends Handler {
    final OnlineSurveyListFragment fragment;

    SurveyListHandler(OnlineSurveyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == OnlineSurveyModel.MSG_SURVEY_LIST) {
            fragment.updateList();
        }
        // The fragment must set isLoadMore before it starts a request, because this flag picks
        // which of the two states to close.
        if (fragment.isLoadMore) {
            fragment.listView.onLoadMoreComplete();
        } else {
            fragment.listView.onRefreshComplete();
        }
    }
}
