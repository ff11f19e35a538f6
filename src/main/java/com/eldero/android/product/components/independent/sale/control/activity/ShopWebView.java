/*
 * Shows a product's picture-and-text page in a WebView. It loads the "tuwenurl" extra when that is
 * non-empty and otherwise the "content" HTML extra. Any click finishes the screen, since only back
 * has the listener.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;

/**
 * 商品图文详情：有地址时打开地址，否则显示图文内容
 */
public class ShopWebView extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_webview);
        findViewById(R.id.back).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.shop_webview);
        String url = getIntent().getStringExtra("tuwenurl");
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        } else {
            // A null base URL leaves relative links in the HTML without a base; the text is read
            // as UTF-8.
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
