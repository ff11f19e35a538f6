package com.eldero.android.product.components.interaction.blog.activity;

import android.view.View;

/**
 * Closes the detail screen when its back button is tapped. No result is returned to the caller.
 */
class BackClickListener implements android.view.View.OnClickListener {
    final BlogDetailActivity activity;

    BackClickListener(BlogDetailActivity blogdetailactivity) {
        activity = blogdetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
