/*
 * Binds shelf books to grid cells. Each cell gets its name and a cover, and its progress ring is
 * hidden whenever it is bound. Download progress comes in separately through updateProgress, which
 * finds the visible cell of a book by resource id and shows the ring there.
 */
package com.eldero.android.product.components.independent.reader.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.independent.reader.model.entity.BookEntity;
import com.eldero.android.product.components.independent.reader.view.ReaderTasksCompletedView;

import java.util.ArrayList;

/**
 * Shelf grid: each item shows its cover and name; the ring shows the progress of a download.
 */
public class BookShelfAdapter extends BaseListAdapter<BookEntity> {

    public BookShelfAdapter(Context context, ArrayList<BookEntity> books) {
        super(context, books, R.layout.reader_shelf_item);
    }

    @Override
    public void convert(ViewHolder holder, BookEntity book) {
        ((TextView) holder.getView(R.id.reader_item_name)).setText(book.getName());
        ImageView cover = (ImageView) holder.getView(R.id.reader_item_cover);
        // The placeholder depends on isFinance: "1" shows the book drawable and any other value
        // the category drawable; if a category image URL is set, the loaded image replaces it.
        cover.setImageResource("1".equals(book.getIsFinance()) ? R.drawable.reader_book : R.drawable.reader_category);
        if (!TextUtils.isEmpty(book.getCateImgUrl())) {
            ImageLoader.loadImage(book.getCateImgUrl(), cover, null);
        }
        // Hidden on every bind, so a recycled cell does not keep another book's ring; the ring
        // shows again only on the next updateProgress call.
        holder.getView(R.id.reader_item_ring).setVisibility(View.GONE);
    }

    /** Shows the progress on the ring of the visible item of that book. */
    public void updateProgress(GridView gridView, int progress, String resourceId) {
        // Child i of the grid is adapter item first + i; for example, with first visible position
        // 6, child 2 is item 8. Books scrolled off screen get no update.
        int first = gridView.getFirstVisiblePosition();
        for (int i = 0; i < gridView.getChildCount(); i++) {
            // Every visible match is updated, not only the first one.
            if (resourceId.equals(getItem(first + i).getResourceId())) {
                ReaderTasksCompletedView ring = (ReaderTasksCompletedView) gridView.getChildAt(i)
                        .findViewById(R.id.reader_item_ring);
                ring.setVisibility(View.VISIBLE);
                ring.setProgress(progress);
            }
        }
    }
}
