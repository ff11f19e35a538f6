/*
 * Applies results that the article loader and the comment manager post to this handler, updating
 * the fragment's views on the main thread. Article content goes through showContent, a comment
 * count updates the badge, and a failure swaps the WebView for the no-data layout.
 */
package com.eldero.android.product.components.base.article;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.base.article.model.ArticleEntity;
import com.eldero.android.product.components.base.article.model.ArticleLoader;
import com.eldero.android.product.components.interaction.model.CommentManager;
import com.eldero.android.product.components.interaction.model.InteractionEntity;
import com.eldero.android.product.api.AppConfig;

/**
 * 信息详情的消息处理类
 */
class ArticleHandler extends Handler {
    private final ArticleFragment fragment;

    ArticleHandler(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message, including a comment count, hides the loading spinner.
        fragment.progressBar.setVisibility(View.GONE);
        if (msg.what == ArticleLoader.ARTICLE_WHAT) {
            // Article messages carry a Bundle with the entity under "contentEntity" and the HTML
            // under "content".
            Bundle bundle = (Bundle) msg.obj;
            fragment.contentEntity = (ArticleEntity) bundle
                    .getSerializable("contentEntity");
            fragment.content = bundle.getString("content");
            fragment.showContent(fragment.content);
        } else if (msg.what == CommentManager.COMMENT_NUM_WHAT) {
            InteractionEntity interactionEntity = (InteractionEntity) msg.obj;
            String temp = interactionEntity.getCommentNum();
            // A count that is null, empty or "0" leaves the badge untouched, so it stays hidden
            // unless an earlier count showed it.
            if (temp != null && !"".equals(temp) && !"0".equals(temp)) {
                fragment.commentNumText.setVisibility(View.VISIBLE);
                fragment.commentNumText.setText(temp);
            }
        } else if (msg.what == AppConfig.FAIL_WHAT) {
            fragment.webView.setVisibility(View.GONE);
            fragment.noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
