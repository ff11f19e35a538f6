/*
 * Click listener that sends the fragment's back button through goBack.
 */
package com.eldero.android.product.components.base.article;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final ArticleFragment2 fragment;

    BackClickListener2(ArticleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
