package com.eldero.android.product.components.interaction.blog.adapter;

import android.view.View;

/**
 * Opens the picture viewer for a post's own large picture or pictures, whose URLs are separated by
 * semicolons.
 */
class PicClickListener implements android.view.View.OnClickListener {
    final BlogAdapter adapter;
    final String picUrl;

    PicClickListener(BlogAdapter blogadapter, String s) {
        adapter = blogadapter;
        picUrl = s;
    }

    @Override
    public void onClick(View view) {
        adapter.openPicViewer(picUrl);
    }
}
