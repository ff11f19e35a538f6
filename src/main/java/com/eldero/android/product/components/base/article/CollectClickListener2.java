/*
 * Toggles the article's favourite state, keeping the fragment's collected flag and the info
 * entity's collection flag equal, and confirms each change with a toast.
 */
package com.eldero.android.product.components.base.article;

import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;

class CollectClickListener2 implements View.OnClickListener {
    final ArticleFragment2 fragment;

    CollectClickListener2(ArticleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The change stays in local state only; the updated entity reaches the caller later
        // through goBack's result intent.
        if (fragment.collected) {
            fragment.collected = false;
            fragment.infoEntity.setCollection(false);
            ToastManager.getInstance().show(fragment.getActivity().getString(R.string.favorite_cancle), fragment.getActivity());
        }
        else {
            fragment.collected = true;
            fragment.infoEntity.setCollection(true);
            ToastManager.getInstance().show(fragment.getActivity().getString(R.string.favorite_success), fragment.getActivity());
        }

    }
}
