/*
 * Opens the comment list for the current article, identified by its info id and resource id from
 * infoEntity.
 */
package com.eldero.android.product.components.base.article;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;

class CommentClickListener3 implements View.OnClickListener {
    final ArticleFragment2 fragment;

    CommentClickListener3(ArticleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CommentListActivity.class);
        intent.putExtra("titleid", fragment.infoEntity.getInfoId());
        intent.putExtra("resourceid", fragment.infoEntity.getResourceId());
        // The ctype extra "1" is the same type value that onResume passes when it requests the
        // comment count.
        intent.putExtra("ctype", "1");
        fragment.startActivity(intent);
    }
}
