/*
 * Pager adapter showing one WebView per solicitation item. The views are all built in the
 * constructor, so the page count equals the item count at that time. Each time the pager
 * instantiates a page, a new presenter requests that item's detail. The reply returns through
 * SuggestionLoadHandler, which calls loadPage to render the HTML into that page's WebView.
 * setPrimaryItem records the WebView in front.
 */
package com.eldero.android.product.components.interaction.suggestion.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldero.android.R;
import com.eldero.android.product.components.interaction.suggestion.solicitation.SolicitationItem;
import com.eldero.android.product.components.interaction.suggestion.solicitation.SuggestionPresenter;

import java.util.ArrayList;

public class SuggestionPagerAdapter extends PagerAdapter {

	private Activity activity;
	private WebView currentWebView;
	private Handler handler;
	private SuggestionPresenter service;
	private ArrayList<SolicitationItem> items = new ArrayList<SolicitationItem>();
	private ArrayList<View> webViews = new ArrayList<View>();

	@SuppressLint("HandlerLeak")
	public SuggestionPagerAdapter(Activity activity,
								  ArrayList<SolicitationItem> items) {
		this.activity = activity;
		this.items = items;
		// Pages are built from the list as passed, and rows added to it later get no page, since
		// getCount reads webViews.
		createPages(this.items);
		// The handler is first used in instantiateItem, after construction, so it can be created
		// last.
		this.handler = new SuggestionLoadHandler(this);
	}

	public void createPages(ArrayList<SolicitationItem> items) {
		for (int i = 0; i < items.size(); i++) {
			webViews.add(createWebView());
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private WebView createWebView() {
		WebView webView = null;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View sliderview = inflater.inflate(
				R.layout.suggestion_webview, null);
		// The returned WebView is the one inside the inflated layout, and that layout's root is
		// not kept.
		webView = (WebView) sliderview.findViewById(R.id.content_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		// A fully transparent background lets whatever is behind the page show through.
		webView.setBackgroundColor(0x00000000);
		webSettings.setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setLongClickable(true);
		return webView;
	}

	@Override
	public int getCount() {
		return webViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the right match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The detail is requested again each time a page is instantiated, including when the pager
		// recreates a page it had destroyed.
		service = new SuggestionPresenter(activity, handler);
		service.loadDetail(position, items.get(position).getSolicitationId());
		((ViewPager) container).addView(webViews.get(position));
		return webViews.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(webViews.get(position));
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		setCurrentWebView((WebView) object);
	}

	public void setCurrentWebView(WebView webView) {
		currentWebView = webView;
	}

	/**
	 * clearView wipes earlier content, then the HTML is loaded as UTF-8 text/html with an empty
	 * base URL.
	 */
	void loadPage(String detailInfo, int position) {
		((WebView) webViews.get(position)).clearView();
		((WebView) webViews.get(position)).loadDataWithBaseURL("", detailInfo,
				"text/html", "utf-8", "");
	}

}
