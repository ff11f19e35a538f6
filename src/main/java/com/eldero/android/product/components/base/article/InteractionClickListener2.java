package com.eldero.android.product.components.base.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.WrapFragmentActivity;

/**
 * Opens the article's original web page inside WrapFragmentActivity, using the URL from the loaded
 * content entity. When there is no URL, it shows a toast saying the article has no original
 * instead.
 */
class InteractionClickListener2 implements View.OnClickListener {
    final ArticleFragment2 fragment;

    InteractionClickListener2(ArticleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String url = fragment.contentEntity.getOriginalUrl();
        // A null or empty URL, including one tapped before the article has loaded, ends in the
        // toast.
        if(url == null || url.length()<=0||"".equals(url))
            ToastManager.getInstance().show( fragment.getResources().getString(R.string.article_no_original), fragment.getActivity());
        else {//有原文
            Intent intent = new Intent(fragment.getActivity(), WrapFragmentActivity.class);
            Bundle bundle = new Bundle();
            // WrapFragmentActivity receives its settings in a nested Bundle under "bundle": the
            // page URL is under "hudongurl", the title is empty, and the type extra 9 sits on the
            // intent itself.
            bundle.putString("hudongurl",url);
            bundle.putString("title", "");
            intent.putExtra("bundle", bundle);
            intent.putExtra("type", 9);
            fragment.startActivity(intent);
        }
    }
}
