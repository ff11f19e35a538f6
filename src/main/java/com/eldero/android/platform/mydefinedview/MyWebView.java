/*
 * Sets up a WebView with JavaScript and DOM storage on and exposes an ActionBridge to pages as
 * "methods". Page calls arrive on a WebView background thread and are posted to the main looper
 * before the listener sees them.
 */
package com.eldero.android.platform.mydefinedview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView for H5 pages. The page reports actions (e.g. "back") through
 * window.methods.onAction(name); they reach the listener on the main thread.
 */
public class MyWebView extends WebView {

    public interface MyWebviewListener {
        void onAction(String action);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MyWebviewListener listener;

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new ActionBridge(), "methods");
    }

    public void setMyWebviewListener(MyWebviewListener listener) {
        this.listener = listener;
    }

    /** Loads the page, from the cache when it may, or always from the network. */
    public void loadWebUrl(String url, boolean useCache) {
        // LOAD_DEFAULT uses cached copies while cache rules allow; LOAD_NO_CACHE always fetches.
        // The mode stays set for later loads too.
        getSettings().setCacheMode(useCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        loadUrl(url);
    }

    /**
     * Stops loading, detaches from the parent, then destroys; the view must not be used after this
     * call.
     */
    public void release() {
        stopLoading();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    private class ActionBridge {
        @JavascriptInterface
        public void onAction(final String action) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the posted task runs, so one set or cleared in
                    // between is the one used.
                    if (listener != null) {
                        listener.onAction(action);
                    }
                }
            });
        }
    }
}
