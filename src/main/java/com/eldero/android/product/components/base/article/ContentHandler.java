/*
 * Applies article-loading results to the fragment on the thread that owns this Handler. Every
 * message first hides the loading bar, and then msg.what chooses the case. Content messages store
 * the entity and text on the fragment and render them. Comment-count messages update the badge,
 * and load failures swap in the no-data layout.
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

class ContentHandler extends Handler {

    final ArticleDetailFragment fragment;

    ContentHandler(ArticleDetailFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.loadingBar.setVisibility(View.GONE);
        // A what of 1 and ARTICLE_WHAT are handled identically; both carry a Bundle with
        // "contentEntity" and "content".
        if (msg.what == 1) {
            Bundle data = (Bundle) msg.obj;
            fragment.viewState = (ArticleEntity) data.getSerializable("contentEntity");
            // Missing or empty content becomes "", so showContent never receives null; pendingText
            // keeps the rendered text on the fragment.
            fragment.pendingText = TextUtils.isEmpty(data.getString("content")) ? "" : data.getString("content");
            fragment.showContent(fragment.pendingText);
        } else if (msg.what == CommentManager.COMMENT_NUM_WHAT) {
            InteractionEntity entity = (InteractionEntity) msg.obj;
            String fournum = entity.getCommentNum();
            // The badge is shown only for a non-empty count other than "0"; a "0" leaves the badge
            // exactly as it was rather than hiding it.
            if (fournum != null && !"".equals(fournum) && !"0".equals(fournum)) {
                fragment.commentCountText.setVisibility(View.VISIBLE);
                fragment.commentCountText.setText(fournum);
            }
        } else if (msg.what == AppConfig.LOAD_FAILED) {
            fragment.webView.setVisibility(View.GONE);
            fragment.noDataLayout.setVisibility(View.VISIBLE);
        } else if (msg.what == ArticleLoader.ARTICLE_WHAT) {
            Bundle data = (Bundle) msg.obj;
            fragment.viewState = (ArticleEntity) data.getSerializable("contentEntity");
            fragment.pendingText = TextUtils.isEmpty(data.getString("content")) ? "" : data.getString("content");
            fragment.showContent(fragment.pendingText);
        }
    }
}
