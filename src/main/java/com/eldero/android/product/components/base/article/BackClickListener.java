/*
 * Sends the toolbar back button to finishWithResult, the same exit the back key and a right swipe
 * use.
 */
package com.eldero.android.product.components.base.article;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
    private final ArticleFragment fragment;

    BackClickListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishWithResult();
    }
}
