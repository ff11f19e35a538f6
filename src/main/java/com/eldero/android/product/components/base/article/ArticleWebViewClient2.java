package com.eldero.android.product.components.base.article;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.R;
import com.eldero.android.platform.utils.NetworkUtil;
import com.eldero.android.platform.widget.materialdialogs.f;
import com.eldero.android.platform.widget.materialdialogs.m;

class ArticleWebViewClient2 extends WebViewClient {
    final ArticleFragment2 fragment;

    ArticleWebViewClient2(ArticleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Office, PDF and archive links on this host ask for confirmation before opening
        // externally. When offline, no dialog appears and the link is consumed silently.
        if (url.startsWith("http://www.news-portal.example")
                && (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt")
                || url.endsWith(".pdf") || url.endsWith(".xlsx")
                || url.endsWith(".docx") || url.endsWith(".pptx")
                || url.endsWith(".rar") || url.endsWith(".zip"))) {
            if (!NetworkUtil.isOffline()) {
                new f
                        .a_2(fragment.getActivity())
                        .a(m.LIGHT).c(false)
                        .a(R.string.article_is_download)
                        .d(R.string.sure)
                        .f(R.string.cancle)
                        .e(Color.parseColor("#444344"))
                        .a(new DownloadDialogCallback2(this, url)).f();
            }
        } else if (!url.endsWith("jpg") && !url.endsWith("png")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            fragment.startActivity(intent);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Lifts the image block set in initWebView once the page has loaded.
        fragment.webView.getSettings().setBlockNetworkImage(false);
    }
}
