/*
 * Loads a resource's topic cards either from the local database, through a background
 * CardListLoadThread, or from the network, through RequestSender with this object as the callback.
 * Network replies go to a CardInfoParser, which updates the cache and posts the rows to the shared
 * handler. Failures show a toast where the error is known and post AppConfig.MSG_FAILURE to the
 * same handler. The handler, the database handle and the last request type are shared across these
 * paths, and requestCardList sets requestType before its callbacks read it.
 */
package com.eldero.android.product.components.base.cardInfoList.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;

/**
 * 专题栏目Model
 */
public class CardInfoListModel implements ResponseCallback {

    /**
     * Receives every result of this model: cached rows from the load thread, parsed rows from the
     * parser, and failures. CardListLoadThread reads it directly.
     */
    Handler handler;

    private Context context;

    /**
     * Set by requestCardList so onSuccess can tell the parser whether to replace the cache (type
     * 1).
     */
    private int requestType;

    /**
     * Package-visible so CardListLoadThread can query the cache. Each CardInfoParser is also given
     * this handle.
     */
    DbUtils dbManager;

    public CardInfoListModel(Context context, Handler handler) {

        this.context = context;

        this.handler = handler;

        // Opens the local database file at schema version 4 with no upgrade listener, then turns
        // on debug logging and transactions.
        dbManager = DbUtils.create(context, "jmportal.db", 4, null);
        dbManager.configDebug(true);
        dbManager.configAllowTransaction(true);
    }

    // 自定义资源标识
    public static int REQUEST_CODE = 111;

    /**
     * Starts a background read of the cached cards for resourceId. Results arrive on the handler,
     * not as a return value.
     */
    public void startLoadCards(String resourceId, int type) {

        CardListLoadThread loadThread = new CardListLoadThread(CardInfoListModel.this, resourceId);
        loadThread.start();
    }

    /**
     * Groups one tag's items into list rows. A single item gives one row of type 3. Otherwise a
     * type 1 header row holds the first item (2 to 4 items), the first two (5 items) or the first
     * three (6 or more). Each remaining item then gets its own row: type 2, except the last, which
     * is type 4. Example with 5 items: header [0,1], then rows 2 and 3 as type 2 and row 4 as type
     * 4. An empty list yields only a header row with no items.
     */
    public ArrayList<CardListItem> buildCardList(CardTagEntity tagEntity, java.util.ArrayList<InfoListEntity> cardInfoList) {

        ArrayList<CardListItem> resultList = new ArrayList<CardListItem>();

        ArrayList<InfoListEntity> headerInfoList = new ArrayList<InfoListEntity>();

        if (cardInfoList.size() == 1) {

            CardListItem item1 = new CardListItem();

            item1.setTagEntity(tagEntity);

            item1.setInfoEntity(cardInfoList.get(0));

            item1.setItemType(3);

            resultList.add(0, item1);
        } else {
            if (cardInfoList.size() > 1 && cardInfoList.size() <= 4) {
                // 构建头部信息
                for (int i = 0; i < cardInfoList.size(); i++) {

                    if (i == 0) {

                        headerInfoList.add(cardInfoList.get(0));
                    } else {
                        CardListItem item = new CardListItem();

                        item.setTagEntity(tagEntity);

                        item.setInfoEntity(cardInfoList.get(i));

                        if (i == cardInfoList.size() - 1) {

                            item.setItemType(4);
                        } else {

                            item.setItemType(2);
                        }

                        resultList.add(item);
                    }
                }

            } else if (cardInfoList.size() == 5) {
                // 构建头部信息
                for (int i = 0; i < cardInfoList.size(); i++) {

                    if (i <= 1) {

                        headerInfoList.add(cardInfoList.get(i));
                    } else {

                        CardListItem item = new CardListItem();

                        item.setTagEntity(tagEntity);

                        item.setInfoEntity(cardInfoList.get(i));

                        if (i == cardInfoList.size() - 1) {

                            item.setItemType(4);
                        } else {

                            item.setItemType(2);
                        }

                        resultList.add(item);
                    }
                }
            } else if (cardInfoList.size() >= 6) {
                // 构建头部信息
                for (int i = 0; i < cardInfoList.size(); i++) {

                    if (i <= 2) {

                        headerInfoList.add(cardInfoList.get(i));
                    } else {

                        CardListItem item = new CardListItem();

                        item.setTagEntity(tagEntity);

                        item.setInfoEntity(cardInfoList.get(i));

                        if (i == cardInfoList.size() - 1) {

                            item.setItemType(4);
                        } else {

                            item.setItemType(2);
                        }

                        resultList.add(item);
                    }
                }

            }

            // The header row is inserted at index 0 after the loops, so it comes before the item
            // rows built above.
            CardListItem headItem = new CardListItem();

            headItem.setTagEntity(tagEntity);

            headItem.setItemType(1);

            headItem.setInfoList(headerInfoList);

            resultList.add(0, headItem);
        }

        return resultList;
    }

    public void requestCardList(String resourceid, String tagid, int type) {

        this.requestType = type;

        // The URL is built from the resource, tag and type. The reply comes back through onSuccess
        // or onFailure, tagged with REQUEST_CODE.
        String requestUrl = UrlBuilder.getInstance().buildResourceOrderUrl(resourceid, tagid, type);

        RequestSender.send(requestUrl, REQUEST_CODE, this);
    }

    @Override
    public void onSuccess(Bundle data, int requestCode) {

        String result = data.getString(NetConstants.KEY_RESULT);

        // A new parser is made for each response, but it shares this model's database handle.
        CardInfoParser cardInfoParser = new CardInfoParser(context, dbManager);

        // Only responses tagged REQUEST_CODE are parsed.
        if (requestCode == REQUEST_CODE) {

            cardInfoParser.parseResponse(result, handler, requestType);
        }
    }

    @Override
    public void onFailure(Bundle data, int requestCode) {

        String result = data.getString(NetConstants.KEY_RESULT);

        // Only the network and server error texts get a toast, but every failure still posts
        // MSG_FAILURE below.
        if (NetConstants.ERROR_NET.equals(result)) {

            ToastManager.getInstance().show(context.getString(R.string.bad_net), context);
        } else if (NetConstants.ERROR_SERVER.equals(result)) {

            ToastManager.getInstance().show(context.getString(R.string.server_error), context);
        }

        Message msg = new Message();

        msg.what = com.eldero.android.product.api.AppConfig.MSG_FAILURE;

        handler.sendMessage(msg);
    }

}
