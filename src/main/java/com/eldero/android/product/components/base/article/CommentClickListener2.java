/*
 * Opens the comment list for this article, passing its info id as "titleid", its resource id and
 * content type "1". A leftward swipe reaches this listener through commentButton.performClick.
 */
package com.eldero.android.product.components.base.article;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;

class CommentClickListener2 implements android.view.View.OnClickListener {
    private final ArticleFragment fragment;

    CommentClickListener2(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 跳转到评论列表页
        Intent intent = new Intent(fragment.getActivity(), CommentListActivity.class);
        intent.putExtra("titleid", fragment.infoEntity.getInfoId());
        intent.putExtra("resourceid",
                fragment.infoEntity.getResourceId());
        intent.putExtra("ctype", "1");
        fragment.startActivity(intent);
    }
}
