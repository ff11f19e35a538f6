/*
 * ArticleWebViewClient2 creates one callback for each intercepted document link, holding that
 * link. The callback reaches the fragment through the web client to start the viewer activity.
 */
package com.eldero.android.product.components.base.article;

import android.content.Intent;
import android.net.Uri;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

/**
 * Handles the download dialog. onPositive opens the URL in an external viewer, and onNegative only
 * dismisses.
 */
class DownloadDialogCallback2 extends MaterialDialog.SimpleCallback {
    final ArticleWebViewClient2 webClient;
    final String url;

    DownloadDialogCallback2(ArticleWebViewClient2 webClient, String url) {
        this.webClient = webClient;
        this.url = url;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The dialog is dismissed before the external activity starts, so it is not left showing
        // when the user comes back.
        dialog.dismiss();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        webClient.fragment.startActivity(intent);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
