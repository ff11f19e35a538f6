package com.eldero.android.product.components.interaction.blog.adapter;

import android.view.View;

/**
 * Opens the picture viewer for a repost's large picture or pictures, whose URLs are separated by
 * semicolons.
 */
class BigPicClickListener implements android.view.View.OnClickListener {
    final BlogAdapter adapter;
    final String picUrl;

    BigPicClickListener(BlogAdapter blogadapter, String s) {
        adapter = blogadapter;
        picUrl = s;
    }

    @Override
    public void onClick(View view) {
        adapter.openPicViewer(picUrl);
    }
}
