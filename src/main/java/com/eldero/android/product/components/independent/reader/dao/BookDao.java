/*
 * Keeps shelf items in the ReaderBook table. exists and update match rows on resourceId, parentId
 * and category together, while find and saveState match on resourceId alone. That way saveState's
 * state and version reach every copy of a book, and the local lookups can read any one of them.
 * Database errors are printed and become an empty list, false, "" or a skipped write.
 */
package com.eldero.android.product.components.independent.reader.dao;

import android.content.Context;

import com.eldero.android.product.components.independent.reader.model.entity.BookEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

/**
 * 书架的本地数据：分类与书籍的行，以及书籍的下载状态和本地版本
 */
public class BookDao {

    /**
     * Opens jmportal.db at schema version 4, the same file and version that CategoryDao opens.
     */
    private DbUtils db;

    public BookDao(Context context) {
        db = DbUtils.create(context, "jmportal.db", 4, null);
    }

    /** 某父级下的全部项，按 orderId 排序；出错时为空表 */
    public ArrayList<BookEntity> parseList(String parentId) {
        ArrayList<BookEntity> books = new ArrayList<BookEntity>();
        try {
            // The cast makes the text orderId sort as a number: "9" comes before "10", whereas
            // plain text order would put "10" first.
            books.addAll(db.<BookEntity>findAll(Selector.from(BookEntity.class).where("parentId", "=", parentId)
                    .orderBy("CAST(orderId AS INTEGER)")));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return books;
    }

    /** 本地文件的版本，没有该书时为 "" */
    public String getLocalTime(String id) {
        BookEntity book = find(id);
        return book == null ? "" : book.getChangeTime();
    }

    /** 本地下载状态，没有该书时为 "" */
    public String getLocalFlag(String id) {
        BookEntity book = find(id);
        return book == null ? "" : book.getDownloadState();
    }

    /** 本地版本不比 newTime 旧时为 true，即无需更新 */
    public boolean isNewer(String id, String newTime) {
        // This is a plain string comparison. With local "9" and newTime "10" it returns true,
        // because '9' sorts after '1', so both values must share one fixed width to compare in
        // order.
        return getLocalTime(id).compareTo(newTime) >= 0;
    }

    public boolean exists(String id, String parentId, String category) {
        try {
            return db.findFirst(Selector.from(BookEntity.class).where("resourceId", "=", id)
                    .and("parentId", "=", parentId).and("category", "=", category)) != null;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void insert(BookEntity book) {
        try {
            db.save(book);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void update(BookEntity book) {
        try {
            db.update(book, WhereBuilder.b("resourceId", "=", book.getResourceId())
                    .and("parentId", "=", book.getParentId()).and("category", "=", book.getCategory()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** 写入该书所有行的下载状态与本地版本 */
    public void saveState(BookEntity book) {
        try {
            // Only downloadState and changeTime are written, so each parent's copy keeps its own
            // name, order and other columns.
            db.update(book, WhereBuilder.b("resourceId", "=", book.getResourceId()), "downloadState", "changeTime");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private BookEntity find(String id) {
        try {
            // Takes the first row for the id whatever its parent; saveState keeps state and
            // version equal across those rows.
            return db.findFirst(Selector.from(BookEntity.class).where("resourceId", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
}
