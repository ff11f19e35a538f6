/*
 * Receives the article info requested in initSettings. It replaces the fragment's infoEntity and
 * starts the article and comment loaders, which sends the article request.
 */
package com.eldero.android.product.components.base.article;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

class InfoListHandler2 extends Handler {
    final ArticleFragment2 fragment;

    InfoListHandler2(ArticleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages of any other kind are ignored, so the loaders start only after the info has
        // arrived.
        if (msg.what == InfoListModel.TYPE_INFO) {
            fragment.infoEntity = (InfoListEntity) msg.obj;
            fragment.initLoaders();
        }
    }
}
