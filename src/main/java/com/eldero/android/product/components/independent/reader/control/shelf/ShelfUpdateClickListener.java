/*
 * Handles the confirm button of the update dialog. It records which book is being opened, sends
 * download progress to the fragment's update handler and opens the detail screen for the clicked
 * book with request code 33.
 */
package com.eldero.android.product.components.independent.reader.control.shelf;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.independent.reader.control.activity.ReaderDetailActivity;

/**
 * Confirms the update: the detail screen downloads the newer version of the book the dialog names.
 */
class ShelfUpdateClickListener implements View.OnClickListener {

    final BookShelfFragment fragment;
    final String bookId;

    ShelfUpdateClickListener(BookShelfFragment fragment, String bookId) {
        this.fragment = fragment;
        this.bookId = bookId;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
        fragment.openedId = bookId;
        // Set before the detail screen starts, because that screen starts the download through the
        // application.
        fragment.app.setDownloadHandler(fragment.updateHandler);
        Intent intent = new Intent();
        intent.putExtra("shelfentity", fragment.clickedBook);
        intent.putExtra("position", fragment.dialogPosition);
        intent.setClass(fragment.getActivity(), ReaderDetailActivity.class);
        fragment.startActivityForResult(intent, 33);
    }
}
