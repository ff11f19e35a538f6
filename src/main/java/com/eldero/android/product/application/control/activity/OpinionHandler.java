/*
 * Applies presenter results to the opinion screen. A submit result clears both inputs and reloads
 * page 1. A list result replaces or extends opinionList depending on pageIndex, and turns
 * load-more on only when a full page came back. Any other message code just ends the refresh or
 * load-more indicator for the current page.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.feedback.entity.OpinionInfo;
import com.eldero.android.product.application.feedback.OpinionPresenter;

import java.util.ArrayList;

class OpinionHandler extends Handler {

    final Opinion opinion;

    OpinionHandler(Opinion opinion) {
        this.opinion = opinion;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs for every message, whether or not the dialog was shown.
        opinion.waitDialog.dismiss();
        if (msg.what == OpinionPresenter.SUBMIT_CODE) {
            opinion.contactEdit.setText("");
            opinion.opinionEdit.setText("");
            opinion.pageIndex = 1;
            opinion.loadOpinions();
        } else if (msg.what == OpinionPresenter.LIST_CODE) {
            if (opinion.pageIndex == 1) {
                opinion.listView.onRefreshComplete();
                // Page 1 replaces the list, so old entries are cleared before the new ones are
                // added.
                opinion.opinionList.clear();
            } else if (opinion.pageIndex == 2) {
                opinion.listView.onLoadMoreComplete();
            }
            // A null obj adds nothing to the list.
            ArrayList<OpinionInfo> infos = (ArrayList<OpinionInfo>) msg.obj;
            if (infos != null) {
                opinion.opinionList.addAll(infos);
            }
            opinion.opinionAdapter.setOpinions(opinion.opinionList);
            // Fewer items than AppConfig.pageSize means the end was reached. If pageSize were 10,
            // a reply of 7 items would turn load-more off.
            if (infos == null || infos.size() < AppConfig.pageSize) {
                opinion.listView.setCanLoadMore(false);
                opinion.listView.setAutoLoadMore(false);
            } else {
                opinion.listView.setCanLoadMore(true);
                opinion.listView.setAutoLoadMore(true);
            }
        } else if (opinion.pageIndex == 1) {
            opinion.listView.onRefreshComplete();
        } else if (opinion.pageIndex == 2) {
            opinion.listView.onLoadMoreComplete();
        }
        super.handleMessage(msg);
    }
}
