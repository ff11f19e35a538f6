package com.eldero.android.product.components.base.article;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.R;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

/**
 * Intercepts every link tapped in the article web view and returns true, so the web view never
 * navigates by itself. Office and archive files on one government host get a download
 * confirmation. Image links are dropped, and any other link goes to an external app. When a page
 * finishes, network images are allowed again.
 */
class LinkWebViewClient extends WebViewClient{

    final ArticleDetailFragment articleFragment;

    LinkWebViewClient(ArticleDetailFragment fragment)
    {
        this.articleFragment=fragment;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Both conditions are needed: a ".pdf" on this host gets the dialog, while the same file
        // on any other host falls to the last branch.
        if (url.startsWith("http://www.sarft.gov.cn") && (
                url.endsWith(".xls") || url.endsWith(".doc")
                        || url.endsWith(".ppt") || url
                        .endsWith(".pdf") || url.endsWith(".xlsx")
                        || url.endsWith(".docx") || url.endsWith(".pptx")
                        || url.endsWith(".rar") || url.endsWith(".zip"))) {

            // The fast double-click guard keeps a quick double tap from stacking two dialogs.
            if (!NetworkUtil.isFastDoubleClick()) {
                new MaterialDialog.Builder(articleFragment.getActivity())
                        .theme(DialogTheme.LIGHT).cancelable(false)
                        .content(R.string.article_is_download)
                        .positiveText(R.string.sure).negativeText(R.string.cancle)
                        .positiveColor(Color.parseColor("#444344"))
                        .callback(new DownloadDialogCallback(this,url)).show();
            }

        } else if (url.endsWith("jpg") || url.endsWith("png")) {
        } else {
            // Any other link, including non-http schemes, is handed to whatever app handles
            // ACTION_VIEW; a link that no app handles is ignored.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                articleFragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can open this link.
            }
        }
        // true is returned in every branch, including ignored image links, so no tapped link ever
        // loads inside the article.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Once the page has finished, network image loading is switched back on.
        articleFragment.webView.getSettings().setBlockNetworkImage(false);
    }
}
