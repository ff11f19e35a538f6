/*
 * Opens the article's original source page inside WrapFragmentActivity. When contentEntity has no
 * original URL, which is also the case before the article loads, it shows the article_no_original
 * toast instead.
 */
package com.eldero.android.product.components.base.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.WrapFragmentActivity;

class OriginalClickListener implements android.view.View.OnClickListener {
    private final ArticleFragment fragment;

    OriginalClickListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String originaltext = fragment.contentEntity.getOriginalUrl();
        if (originaltext != null && originaltext.length() > 0
                && !"".equals(originaltext)) {
            Intent intent = new Intent(fragment.getActivity(),
                    WrapFragmentActivity.class);
            Bundle bundle = new Bundle();
            // WrapFragmentActivity receives the link as "hudongurl", with an empty title, inside
            // the "bundle" extra, plus type 9.
            bundle.putString("hudongurl", originaltext);
            bundle.putString("title", "");
            intent.putExtra("bundle", bundle);
            intent.putExtra("type", 9);
            fragment.startActivity(intent);
        } else {
            ToastManager.getInstance().show(fragment.getResources().getString(R.string.article_no_original),
                    fragment.getActivity());
        }
    }
}
