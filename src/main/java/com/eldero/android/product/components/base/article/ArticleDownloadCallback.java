/*
 * Handles the two buttons of the download confirmation dialog raised by ArticleWebViewClient.
 * Confirming closes the dialog and hands the attachment URL to an external app through a VIEW
 * intent started from the owning fragment; cancelling only closes the dialog.
 */
package com.eldero.android.product.components.base.article;

import android.content.Intent;
import android.net.Uri;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class ArticleDownloadCallback extends MaterialDialog.SimpleCallback {
    private final ArticleWebViewClient clientOwner;
    /**
     * The attachment link exactly as the WebView reported it.
     */
    final String url;

    ArticleDownloadCallback(ArticleWebViewClient clientOwner, String url) {
        this.clientOwner = clientOwner;
        this.url = url;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        materialDialog.dismiss();
        Uri uri = Uri.parse(url);
        // 跳转到浏览器下载
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        clientOwner.fragment.startActivity(intent);
    }

    @Override
    public void onNegative(MaterialDialog materialDialog) {
        materialDialog.dismiss();
    }
}
