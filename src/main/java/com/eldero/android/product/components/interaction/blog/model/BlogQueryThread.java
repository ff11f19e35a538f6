/*
 * Reads the cached blog entries for one resource id off the calling thread and hands them to the
 * model's handler as a what-123 message. A database error or an empty result is delivered as an
 * empty list, so the handler always gets a list and never null.
 */
package com.eldero.android.product.components.interaction.blog.model;

import android.os.Message;

import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

class BlogQueryThread extends Thread {
    final BlogModel model;
    final String resId;

    BlogQueryThread(BlogModel model, String resId) {
      this.model = model;
      this.resId = resId;
    }

    @Override
    public void run() {

        ArrayList<BlogEntity> tempList = new ArrayList<BlogEntity>();
        try {
            // Newest first by weibotime (the true flag asks for descending order), capped at
            // AppConfig.listCount rows.
            List<BlogEntity> localList = model.dbUtils.findAll(
                    Selector.from(BlogEntity.class).where("weiboresid", "=", resId)
                            .orderBy("weibotime", true).limit(AppConfig.listCount));

            if (localList != null && localList.size() > 0)
                tempList = (ArrayList<BlogEntity>) localList;
        } catch (DbException e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.what = 123;
        msg.obj = tempList;
        model.handler.sendMessage(msg);
    }
}
