/*
 * Opens the comment list for the article shown in the fragment, passing its info id, its resource
 * id and a fixed ctype of "1".
 */
package com.eldero.android.product.components.base.article;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;

class CommentClickListener implements View.OnClickListener {

    final ArticleDetailFragment fragment;

    CommentClickListener(ArticleDetailFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        // articleEntity is read at click time, so it must already be set by InfoListHandler.
        Intent intent = new Intent(fragment.getActivity(), CommentListActivity.class);
        intent.putExtra("titleid", fragment.articleEntity.getInfoId());
        intent.putExtra("resourceid", fragment.articleEntity.getResourceId());
        intent.putExtra("ctype", "1");
        fragment.startActivity(intent);
    }
}
