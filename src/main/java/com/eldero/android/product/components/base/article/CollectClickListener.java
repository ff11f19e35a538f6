/*
 * Toggles the article's favorite state. It updates the store, the fragment's isCollected flag, the
 * entity's collection flag and the button image together, then shows a toast.
 */
package com.eldero.android.product.components.base.article;

import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;

class CollectClickListener implements android.view.View.OnClickListener {
    private final ArticleFragment fragment;

    CollectClickListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        // 收藏一条新闻
        // 如果已经收藏，点击取消收藏
        if (fragment.isCollected) {
            // Removal is keyed by info id, while adding stores the whole entity. isCollected alone
            // picks the branch, so it must stay in step with the store.
            fragment.isCollected = false;
            fragment.infoEntity.setCollection(false);
            fragment.favoriteManager.removeFavorite(
                    fragment.infoEntity.getInfoId());
            fragment.collectButton
                    .setBackgroundResource(R.drawable.article_collectbtn);
            ToastManager.getInstance().show(
                    fragment.getActivity().getString(R.string.favorite_cancle),
                    fragment.getActivity());
        } else {
            // 如果没有收藏的话，点击收藏
            fragment.favoriteManager.addFavorite(fragment.infoEntity);
            // The flags flip only after addFavorite returns, so an add that throws leaves the
            // state unchanged.
            fragment.isCollected = true;
            fragment.infoEntity.setCollection(true);
            fragment.collectButton
                    .setBackgroundResource(R.drawable.article_collectbtn_checked);
            ToastManager.getInstance().show(fragment.getActivity().getString(R.string.favorite_success),
                    fragment.getActivity());

        }
    }
}
