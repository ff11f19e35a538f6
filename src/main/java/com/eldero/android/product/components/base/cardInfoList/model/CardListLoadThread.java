/*
 * Reads the cached cards for one resource off the main thread and posts them to the owning model's
 * handler. It loads up to AppConfig.DEFAULT_ORDER tags in orderid order. For each tag it then
 * loads the items marked "t" and shapes them with the owner's buildCardList. Tags with no cached
 * items are skipped.
 */
package com.eldero.android.product.components.base.cardInfoList.model;

import android.os.Message;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

class CardListLoadThread extends Thread {

    final String resourceId;

    /**
     * Supplies the database handle, the row-building method and the handler, all used from this
     * thread.
     */
    final CardInfoListModel owner;

    CardListLoadThread(CardInfoListModel owner, String id) {

        super();

        this.owner = owner;

        this.resourceId = id;
    }

    @Override
    public void run() {

        try {
            List<CardTagEntity> tagEntityList = new ArrayList<CardTagEntity>();

            ArrayList<CardListItem> cardlist = new ArrayList<CardListItem>();

            // A null or empty result leaves tagEntityList empty, so the loop below does nothing.
            List<CardTagEntity> lstcardlist = owner.dbManager.findAll(Selector.from(CardTagEntity.class).where("resourceid", "=", resourceId)
                    .orderBy("orderid").limit(com.eldero.android.product.api.AppConfig.DEFAULT_ORDER));


            if (lstcardlist != null && lstcardlist.size() > 0) {

                tagEntityList = (ArrayList<CardTagEntity>) lstcardlist;
            }

            for (int i = 0; i < tagEntityList.size(); i++) {

                List<InfoListEntity> infoEntityList = new ArrayList<InfoListEntity>();

                List<InfoListEntity> infocardlist = owner.dbManager.findAll(
                        Selector.from(InfoListEntity.class)
                        .where("tagid", "=", tagEntityList.get(i).getTagid())
                        .and("resourceid", "=", resourceId).and("mack", "=", "t")
                        .orderBy("orderid"));


                if (infocardlist != null && infocardlist.size() > 0) {

                    infoEntityList = (ArrayList<InfoListEntity>) infocardlist;
                } else {

                    continue;
                }

                cardlist.addAll(owner.buildCardList(tagEntityList.get(i), (ArrayList<InfoListEntity>) infocardlist));
            }

            // Posted with what 123 and the row list as obj, even when the list is empty.
            Message msg = new Message();

            msg.what = 123;

            msg.obj = cardlist;

            owner.handler.sendMessage(msg);
        } catch (DbException e) {

            // A database error is only printed, and no message reaches the handler.
            e.printStackTrace();
        }


    }
}
