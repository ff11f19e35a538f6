/*
 * Opens the article's original link in WrapFragmentActivity with type 9. The bundle uses the
 * "hudongurl" and "title" keys that ArticleLinkFragment.loadArguments reads, with an empty title.
 * When the article has no original URL, a toast is shown instead.
 */
package com.eldero.android.product.components.base.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.WrapFragmentActivity;

class InteractionClickListener implements View.OnClickListener {

    final ArticleDetailFragment fragment;

    InteractionClickListener(ArticleDetailFragment fragment)
    {
        this.fragment=fragment;
    }


    @Override
    public void onClick(View view) {
        // viewState is filled by ContentHandler when content arrives, so this uses the most
        // recently loaded article.
        String hudongurl = fragment.viewState.getOriginalUrl();
        if (hudongurl != null && hudongurl.length() > 0
            && !"".equals(hudongurl)) {
            Intent intent = new Intent(fragment.getActivity(),
                WrapFragmentActivity.class);
            Bundle mybundle = new Bundle();
            mybundle.putString("hudongurl", hudongurl);
            mybundle.putString("title", "");
            intent.putExtra("bundle", mybundle);
            intent.putExtra("type", 9);
            fragment.startActivity(intent);
        } else {
            ToastManager.getInstance().show(
                fragment.getResources().getString(
                    R.string.article_no_original), fragment.getActivity());

        }
    }
}
