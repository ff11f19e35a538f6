/*
 * Handles the download confirmation dialog built by LinkWebViewClient. The positive button opens
 * the stored URL with ACTION_VIEW through the article fragment, and the negative button only
 * closes the dialog.
 */
package com.eldero.android.product.components.base.article;

import android.content.Intent;
import android.net.Uri;

import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class DownloadDialogCallback extends MaterialDialog.SimpleCallback{


    final LinkWebViewClient client;
    final String url;

    DownloadDialogCallback(LinkWebViewClient client,String url)
    {
        this.client=client;
        // The URL is the link that was tapped when the dialog was built.
        this.url=url;
    }


    @Override
    public void onPositive(MaterialDialog materialDialog) {
        materialDialog.dismiss();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        client.articleFragment.startActivity(intent);
    }

    @Override
    public void onNegative(MaterialDialog materialDialog) {
        materialDialog.dismiss();
    }
}
