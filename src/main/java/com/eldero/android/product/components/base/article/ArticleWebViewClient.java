/*
 * Decides what happens when a link in the article is tapped, and always keeps the WebView itself
 * from navigating. Office and archive attachments raise a confirmation dialog whose
 * ArticleDownloadCallback opens the file externally. Links ending in jpg or png are ignored, and
 * every other URL goes to an external app.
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

class ArticleWebViewClient extends WebViewClient {


    /**
     * Package-visible so ArticleDownloadCallback can start its intent from this fragment.
     */
    final ArticleFragment fragment;

    ArticleWebViewClient(ArticleFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // The suffix checks are case-sensitive, so a link ending in ".PDF" falls to the
        // external-link branch.
        if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt")
                || url.endsWith(".pdf") || url.endsWith(".xlsx")
                || url.endsWith(".docx") || url.endsWith(".pptx")
                || url.endsWith(".rar") || url.endsWith(".zip")) {
            // No dialog appears while isFastDoubleClick reports a repeated tap, so quick double
            // taps do not stack dialogs.
            if (!NetworkUtil.isFastDoubleClick()) {
                new MaterialDialog
                        .Builder(fragment.getActivity())
                        .theme(DialogTheme.LIGHT)
                        .cancelable(false)
                        .content(R.string.article_is_download)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancle).negativeColor(Color.parseColor("#444344"))
                        .callback(new ArticleDownloadCallback(this, url))
                        .show();
            }
        } else if (url.endsWith("jpg") || url.endsWith("png")) {
            // 图片链接不处理
        } else {
            Uri uri = Uri.parse(url);
            // 用浏览器打开
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            fragment.startActivity(intent);
        }
        // Returning true for every URL keeps the current page in place, which is why image links
        // do nothing.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
