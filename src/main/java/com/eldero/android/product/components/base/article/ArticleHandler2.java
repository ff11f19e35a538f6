/*
 * Receives the article and comment-count results on the thread that built it, which is the
 * fragment's UI thread, and updates the fragment's views. Every message first hides the loading
 * bar, whatever its kind, so the spinner stops on success and on failure alike.
 */
package com.eldero.android.product.components.base.article;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.article.model.ArticleEntity;
import com.eldero.android.product.components.base.article.model.ArticleLoader;
import com.eldero.android.product.components.interaction.model.CommentManager;
import com.eldero.android.product.components.interaction.model.InteractionEntity;

class ArticleHandler2 extends Handler {
    final ArticleFragment2 fragment;

    ArticleHandler2(ArticleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.loadingBar.setVisibility(View.GONE);

        // what == 1 and ARTICLE_WHAT are handled the same way: both store the entity and show the
        // HTML. A missing "content" becomes "", which loadContentHtml turns into the no-data view.
        if (msg.what == 1) {
            Bundle bundle = (Bundle) msg.obj;
            fragment.contentEntity = (ArticleEntity) bundle.getSerializable("contentEntity");
            fragment.defaultFontSize = TextUtils.isEmpty(bundle.getString("content")) ? "" : bundle.getString("content");
            fragment.loadContentHtml(fragment.defaultFontSize);
        } else if (msg.what == CommentManager.COMMENT_NUM_WHAT) {
            InteractionEntity interactionEntity = (InteractionEntity) msg.obj;
            String count = interactionEntity.getCommentNum();
            // The count badge stays hidden for null, empty or "0", so a count of "0" shows
            // nothing.
            if (!(count == null || "".equals(count) || "0".equals(count))) {
                fragment.commentNumText.setVisibility(View.VISIBLE);
                fragment.commentNumText.setText(count);
            }
        } else if (msg.what == AppConfig.MSG_FAIL) {
            fragment.webView.setVisibility(View.GONE);
            fragment.noDataLayout.setVisibility(View.VISIBLE);
        } else if (msg.what == ArticleLoader.ARTICLE_WHAT) {
            Bundle bundle = (Bundle) msg.obj;
            fragment.contentEntity = (ArticleEntity) bundle.getSerializable("contentEntity");
            fragment.defaultFontSize = TextUtils.isEmpty(bundle.getString("content")) ? "" : bundle.getString("content");
            fragment.loadContentHtml(fragment.defaultFontSize);
        }
    }
}
