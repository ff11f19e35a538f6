/*
 * Turns the JSON body of a book detail reply into a one-element list of BookDetail and posts it to
 * the given Handler with ReaderCallback.detailRequestCode. Each field is copied only when its key
 * is present and not null; absent fields keep BookDetail's defaults.
 */
package com.eldero.android.product.components.independent.reader.control.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.independent.reader.control.service.ReaderCallback;
import com.eldero.android.product.components.independent.reader.control.entity.BookDetail;

import java.util.ArrayList;

import org.json.JSONObject;

public class DetailParser {

    private Context context;

    public DetailParser(Context context) {
        this.context = context;
    }

    public void parseDetail(String result, Handler handler) {
        // The list holds exactly one entry when the message is sent, even if the object contained
        // none of the keys.
        ArrayList<BookDetail> bookDetails = new ArrayList<>();
        try {
            BookDetail bookDetail = new BookDetail();
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.isNull("titleid")) {
                bookDetail.setTitleId(jsonObject.getString("titleid"));
            }
            if (!jsonObject.isNull("titletext")) {
                bookDetail.setTitleText(jsonObject.getString("titletext"));
            }
            if (!jsonObject.isNull("titlesubtext")) {
                bookDetail.setTitleSubText(jsonObject.getString("titlesubtext"));
            }
            if (!jsonObject.isNull("time")) {
                bookDetail.setTime(jsonObject.getString("time"));
            }
            if (!jsonObject.isNull("source")) {
                bookDetail.setSource(jsonObject.getString("source"));
            }
            if (!jsonObject.isNull("size")) {
                bookDetail.setSize(jsonObject.getString("size"));
            }
            if (!jsonObject.isNull("url")) {
                bookDetail.setUrl(jsonObject.getString("url"));
            }
            if (!jsonObject.isNull("imgurl")) {
                bookDetail.setImgUrl(jsonObject.getString("imgurl"));
            }
            if (!jsonObject.isNull("downloadurl")) {
                bookDetail.setDownloadUrl(jsonObject.getString("downloadurl"));
            }
            bookDetails.add(bookDetail);

            // Sent only after the whole object has been read; the handler receives the list as
            // msg.obj.
            Message msg = new Message();
            msg.what = ReaderCallback.detailRequestCode;
            msg.obj = bookDetails;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
