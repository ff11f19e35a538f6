/*
 * Parses a reply listing books for a url and category, stores each book through BookDao and tells
 * the Handler the outcome. A reply holding both "modecode" and "message" is an error: MSG_ERROR is
 * sent and the server's message shown as a toast. A reply with "resource" and "flag" is stored
 * only when CategoryDao reports a different flag for this url and category; the same flag gives
 * MSG_ERROR instead. A reply matching neither shape, or one that throws while parsing, sends
 * nothing.
 */
package com.eldero.android.product.components.independent.reader.control.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.independent.reader.dao.BookDao;
import com.eldero.android.product.components.independent.reader.dao.CategoryDao;
import com.eldero.android.product.components.independent.reader.control.service.ReaderCallback;
import com.eldero.android.product.components.independent.reader.model.entity.BookEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListParser {

    private Context context;

    public ListParser(Context context) {
        this.context = context;
    }

    public void parseList(String result, Handler handler, String url, String category) {
        ArrayList<BookEntity> entities = new ArrayList<>();
        BookDao dao = new BookDao(context);
        CategoryDao categoryDao = new CategoryDao(context);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Checked first, so an error reply is reported even if it also carries "resource".
            if (!jsonObject.isNull("modecode") && !jsonObject.isNull("message")) {
                Message msg = new Message();
                msg.what = AppConfig.MSG_ERROR;
                handler.sendMessage(msg);
                ToastManager.getInstance().show(jsonObject.getString("message"), context);
            } else if (!jsonObject.isNull("resource") && !jsonObject.isNull("flag")) {
                String flag = jsonObject.getString("flag");
                // With the same flag no book rows are written and the caller gets MSG_ERROR rather
                // than the list code.
                if (!categoryDao.hasSameFlag(url, category, flag)) {
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is reparsed from its string form, so a non-object element
                        // throws and ends the loop; books already written stay in the database and
                        // no message is sent.
                        JSONObject bookInfo = new JSONObject(jsonArray.get(i).toString());
                        BookEntity entity = new BookEntity();
                        // Without "resourceid" neither the id nor the times are set, but the
                        // entity is still saved with its other fields.
                        if (!bookInfo.isNull("resourceid")) {
                            String id = bookInfo.getString("resourceid");
                            entity.setResourceId(id);

                            if (!bookInfo.isNull("changetime")) {
                                String newTime = bookInfo.getString("changetime");
                                String localTime = dao.getLocalTime(id);
                                // For a book with local flag "1" the flag is kept, and changeTime
                                // stays local while the new time is newer (update due); updateTime always
                                // takes the new value.
                                if ("1".equals(dao.getLocalFlag(id))) {
                                    entity.setDownloadState("1");
                                    // Example: a book flagged "1" locally with no stored time
                                    // takes the new changetime for both fields.
                                    if (TextUtils.isEmpty(localTime)) {
                                        entity.setChangeTime(newTime);
                                        entity.setUpdateTime(newTime);
                                    } else {
                                        if (dao.isNewer(id, newTime)) {
                                            entity.setChangeTime(newTime);
                                            entity.setUpdateTime(newTime);
                                        } else {
                                            entity.setChangeTime(localTime);
                                            entity.setUpdateTime(newTime);
                                        }
                                    }
                                } else {
                                    // Books not flagged "1" locally take the server time for both
                                    // fields.
                                    entity.setChangeTime(newTime);
                                    entity.setUpdateTime(newTime);
                                }
                            }
                        }
                        if (!bookInfo.isNull("resourcename")) {
                            entity.setName(bookInfo.getString("resourcename"));
                        }
                        if (!bookInfo.isNull("type")) {
                            String type = bookInfo.getString("type");
                            entity.setIsFinance(type);
                        }
                        if (!bookInfo.isNull("parid")) {
                            entity.setParentId(bookInfo.getString("parid"));
                        }
                        if (!bookInfo.isNull("parname")) {
                            entity.setParName(bookInfo.getString("parname"));
                        }
                        // Every row is stamped with the caller's url and category, whatever the
                        // reply contains.
                        entity.setUrl(url);
                        entity.setCategory(category);
                        if (!bookInfo.isNull("cateimgurl")) {
                            entity.setCateImgUrl(bookInfo.getString("cateimgurl"));
                        }
                        if (!bookInfo.isNull("orderid")) {
                            entity.setOrderId(bookInfo.getString("orderid"));
                        }
                        entities.add(entity);

                        // exists is asked with resource id, parent id and category together, and
                        // that decides between insert and update.
                        if (!dao.exists(entity.getResourceId(), entity.getParentId(), category)) {
                            dao.insert(entity);
                        } else {
                            dao.update(entity);
                        }
                    }
                    // Sent only after every element is stored; the message carries no obj.
                    Message msg = new Message();
                    msg.what = ReaderCallback.barRequestCode;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = AppConfig.MSG_ERROR;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
