/*
 * Decides, for the article WebView, what happens when a link is tapped, and lifts the
 * network-image block once the page has loaded. shouldOverrideUrlLoading always returns true, so
 * the WebView never navigates away from the article.
 */
package com.eldero.android.product.components.base.article;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.R;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class ArticleWebViewClient2 extends WebViewClient {
    final ArticleFragment2 fragment;

    ArticleWebViewClient2(ArticleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Office documents and archives on the portal host checked here get a confirmation dialog
        // before they open externally. isFastDoubleClick keeps repeated taps from stacking
        // dialogs.
        if (url.startsWith("http://www.news-portal.example")
                && (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt")
                || url.endsWith(".pdf") || url.endsWith(".xlsx")
                || url.endsWith(".docx") || url.endsWith(".pptx")
                || url.endsWith(".rar") || url.endsWith(".zip"))) {
            if (!NetworkUtil.isFastDoubleClick()) {
                new MaterialDialog
                        .Builder(fragment.getActivity())
                        .theme(DialogTheme.LIGHT).cancelable(false)
                        .content(R.string.article_is_download)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancle)
                        .negativeColor(Color.parseColor("#444344"))
                        .callback(new DownloadDialogCallback2(this, url)).show();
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
        // Turns off the blockNetworkImage that initWebView set, so images start loading only after
        // the page text is in place.
        fragment.webView.getSettings().setBlockNetworkImage(false);
    }
}
