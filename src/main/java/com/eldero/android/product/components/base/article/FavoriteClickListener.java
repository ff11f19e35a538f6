/*
 * Handles taps on the article's collect button. The current state comes from fragment.isCollected,
 * and each tap flips it, swaps the button drawable and shows a matching toast. Removal goes by
 * info id, while adding stores the whole entity.
 */
package com.eldero.android.product.components.base.article;

import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;

/**
 * Toggles the favourite flag on both the fragment and its entity so the two stay in step, and
 * stores or removes the favourite.
 */
class FavoriteClickListener implements View.OnClickListener {

    final ArticleDetailFragment fragment;

    FavoriteClickListener(ArticleDetailFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        // isCollected decides which way to toggle; the entity's collection flag is only written
        // here, never read.
        if (fragment.isCollected) {
            fragment.isCollected = false;
            fragment.articleEntity.setCollection(false);
            fragment.favoriteManager.removeFavorite(fragment.articleEntity.getInfoId());
            fragment.collectButton.setBackgroundResource(R.drawable.article_collectbtn);
            ToastManager.getInstance().show(fragment.getActivity().getString(R.string.favorite_cancle), fragment.getActivity());
        } else {
            fragment.isCollected = true;
            fragment.articleEntity.setCollection(true);
            fragment.favoriteManager.addFavorite(fragment.articleEntity);
            fragment.collectButton.setBackgroundResource(R.drawable.article_collectbtn_checked);
            ToastManager.getInstance().show(fragment.getActivity().getString(R.string.favorite_success), fragment.getActivity());
        }
    }
}
