package com.eldero.android.product.components.base.article;

import android.content.Intent;
import android.net.Uri;

import com.eldero.android.platform.widget.materialdialogs.f;

/**
 * Handles the download dialog. Callback b opens the URL in an external viewer, and c only
 * dismisses.
 */
class DownloadDialogCallback2 extends f.b {
    final ArticleWebViewClient2 webClient;
    final String url;

    DownloadDialogCallback2(ArticleWebViewClient2 webClient, String url) {
        this.webClient = webClient;
        this.url = url;
    }

    @Override
    public void b(f dialog) {
        dialog.dismiss();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        webClient.fragment.startActivity(intent);
    }

    @Override
    public void c(f dialog) {
        dialog.dismiss();
    }
}
