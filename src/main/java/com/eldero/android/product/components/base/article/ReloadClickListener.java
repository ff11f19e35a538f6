/*
 * Handles a tap by calling the fragment's goBack.
 */
package com.eldero.android.product.components.base.article;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final ArticleDetailFragment fragment;

    ReloadClickListener(ArticleDetailFragment fragment)
    {
        this.fragment=fragment;
    }


    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}
