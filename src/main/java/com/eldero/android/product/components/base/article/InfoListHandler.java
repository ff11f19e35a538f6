package com.eldero.android.product.components.base.article;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

/**
 * When a TYPE_INFO message arrives, stores the article's list entity on the fragment and then
 * calls initManagers, so the managers are built only once the entity is known. Other messages are
 * ignored.
 */
class InfoListHandler extends Handler {

    final ArticleDetailFragment fragment;

    InfoListHandler(ArticleDetailFragment fragment)
    {
        this.fragment=fragment;
    }


    @Override
    public void handleMessage(Message msg) {
        if (msg.what == InfoListModel.TYPE_INFO) {
            fragment.articleEntity = (InfoListEntity) msg.obj;
            fragment.initManagers();
        }
    }
}
