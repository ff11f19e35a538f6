/*
 * Handles the confirm button of the delete dialog for the book that was long-pressed on the shelf.
 * It deletes the book's PDF under the save path, stores download state "0" and rebuilds the
 * current shelf level from parsed data, so the grid shows the change.
 */
package com.eldero.android.product.components.independent.reader.control.shelf;

import android.view.View;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.independent.reader.control.adapter.BookShelfAdapter;
import com.eldero.android.product.components.independent.reader.dao.BookDao;
import com.eldero.android.product.components.independent.reader.model.entity.BookEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * Confirms the deletion: removes the book's file, marks it not downloaded and reloads the level.
 */
class ShelfDeleteClickListener implements View.OnClickListener {

    final BookShelfFragment fragment;
    final String bookId;

    ShelfDeleteClickListener(BookShelfFragment fragment, String bookId) {
        this.fragment = fragment;
        this.bookId = bookId;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
        // The file name is "book_source" plus the id plus ".pdf"; for example, id 12 gives
        // book_source12.pdf under AppConfig.SAVE_PATH. The boolean that delete returns is not
        // checked.
        new File(AppConfig.SAVE_PATH + "book_source" + bookId + ".pdf").delete();
        fragment.longClickedBook.setDownloadState("0");
        new BookDao(fragment.getActivity()).saveState(fragment.longClickedBook);
        ArrayList<BookEntity> books = fragment.bookShelfData.parseBarList(fragment.longClickedBook.getParentId());
        // The last entry of levelLists is replaced with the rebuilt list, so the depth of the
        // level stack stays the same; a new adapter is set instead of updating the old one.
        fragment.levelLists.remove(fragment.levelLists.size() - 1);
        fragment.levelLists.add(books);
        fragment.bookAdapter = new BookShelfAdapter(fragment.getActivity(), books);
        fragment.bookGrid.setAdapter(fragment.bookAdapter);
    }
}
