/*
 * Loads an H5 page from the "hudongurl" argument into MyWebView and leaves it on request.
 * onCreateView injects the view and records whether the host is a SlideMenuActivity, and
 * onActivityCreated reads the arguments before loading the URL. A "back" action from the page and
 * a hardware back both call goBack, and onDestroy releases the WebView.
 */
package com.eldero.android.product.components.base.article;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.MyWebView;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class InteractionWebFragment extends Fragment implements MyWebView.MyWebviewListener, WrapFragmentActivity.BackPressListener{

	private View rootView;
	@ViewInject(R.id.content_webview)
	private MyWebView webView;
	
	/**
	 * Overwritten in onCreateView from the host activity's type.
	 */
	protected boolean slidingMenuMode = true;
	protected InfoListEntity infoEntity = new InfoListEntity();
	private String interactionUrl = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.suggestion_webview, container, false);
		// Fills the @ViewInject field webView from rootView; this must happen before setupWebView
		// uses it.
		ViewUtils.inject(this, rootView);
		if (getActivity() instanceof SlideMenuActivity) {
			slidingMenuMode = true;
		}else{
			slidingMenuMode = false;
		}
		return rootView;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The arguments are read first so the URL is known when the page loads.
        super.onCreate(savedInstanceState);
        readArguments();
        setupWebView();
    }

	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		super.onDestroy();
		webView.release();
	}

	private void readArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Replaced by whatever was passed, which is null when "listEntity" is absent;
			// interactionUrl likewise becomes null without "hudongurl".
			infoEntity = (InfoListEntity)arguments
					.getSerializable("listEntity");
			interactionUrl = arguments.getString("hudongurl");
			Log.i("dev123", "H5url" + interactionUrl);
		}
	}

	private void setupWebView() {
		webView.setMyWebviewListener(this);
		webView.loadWebUrl(interactionUrl, false);
	}

	/**
	 * Only the "back" action is handled; any other action is ignored.
	 */
	@Override
	public void onAction(String action) {
		if ("back".equals(action)) {
			goBack();
		}
	}

	public void goBack() {
		// In sliding mode the left menu opens instead of the activity closing.
		if (slidingMenuMode) {
			((SlideMenuActivity) getActivity()).showLeftMenu();
		} else {
			getActivity().finish();
		}
	}

	@Override
	public void handleBack() {
		Log.i("dev123", "can not back");
		goBack();
	}
}
