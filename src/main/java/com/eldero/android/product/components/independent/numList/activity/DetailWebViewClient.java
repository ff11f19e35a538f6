package com.eldero.android.product.components.independent.numList.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The detail HTML loads with network images blocked; they are let in once the page has loaded.
 */
class DetailWebViewClient extends WebViewClient {
	final ContactsDetailActivity activity;

	DetailWebViewClient(ContactsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Images are allowed only after the page has finished, so the text shows first.
		view.getSettings().setBlockNetworkImage(false);
	}
}
