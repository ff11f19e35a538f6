package com.eldero.android.product.components.independent.reader.control.shelf;

import android.view.View;

/**
 * Closes the update dialog and keeps the local copy as it is.
 */
class DialogDismissListener implements View.OnClickListener {

    final BookShelfFragment fragment;

    DialogDismissListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing is written or downloaded. The dialog field is shared with the delete and update
        // listeners.
        fragment.dialog.dismiss();
    }
}
