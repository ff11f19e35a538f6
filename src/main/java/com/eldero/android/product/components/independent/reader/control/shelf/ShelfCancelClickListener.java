/*
 * Closes whichever dialog the fragment last stored in its dialog field, serving as the delete
 * prompt's cancel action.
 */
package com.eldero.android.product.components.independent.reader.control.shelf;

import android.view.View;

class ShelfCancelClickListener implements View.OnClickListener {

    final BookShelfFragment fragment;

    ShelfCancelClickListener(
            BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 点击取消
    	fragment.dialog.dismiss();
    }
}
