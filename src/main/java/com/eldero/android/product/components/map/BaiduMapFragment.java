/*
 * Shows a driving route in a WebView from the user's position to a destination. The start
 * coordinates and name come from the "mapinfo" preferences, and the destination and return target
 * from the fragment arguments. loadRoute joins them into a Baidu Map direction URL and loads it
 * behind a progress dialog. MapWebViewClient keeps navigation inside the WebView; after each page
 * it closes the dialog, marks the entry read and sets the back and forward images from the
 * history. goBack opens the side menu, starts a named activity or returns result 33.
 */
package com.eldero.android.product.components.map;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

/**** 百度地图 ****/
public class BaiduMapFragment extends Fragment implements View.OnClickListener, WrapFragmentActivity.BackPressListener {
	
	private View rootView;
    private WebView webView = null;
    
    /**
     * Read from the "mapinfo" preferences in onActivityCreated; "" when not stored, which triggers
     * the warning toast in loadRoute.
     */
    private String startLatitude;
    private String startLongitude;
    private String startName;

    /**
     * Set from the arguments in readArguments; a missing key gives null, which string
     * concatenation turns into the text "null" in the URL.
     */
    private String endLatitude;
    private String endLongitude;
    private String endName;

    private String routeUrl;
    
    private RelativeLayout topBackLayout;
    private ImageView goBackButton;
    private ImageView forwardButton;
    private ImageView refreshButton;
    
    /**
     * Shown just before the route URL loads and dismissed in onPageFinished.
     */
    ProgressDialog loadingDialog;
    
    protected String targetClassName;
	protected InfoListEntity infoEntity = new InfoListEntity();

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.lbs_map_activity, container, false);
		return rootView;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The start fields are read before loadRoute builds the URL from them.
        super.onActivityCreated(savedInstanceState);
        SharedPreferences arrArg = getActivity().getSharedPreferences("mapinfo", 0);
        startLatitude = arrArg.getString("latitude", "");
        startLongitude = arrArg.getString("longitude", "");
        startName = arrArg.getString("locationName", "");
        
        initViews();
        // 获取路线规划信息
        loadRoute();
    }
	
	
	
	private void initViews() {
		loadingDialog = new ProgressDialog(getActivity());
		loadingDialog.setMessage("请稍候...");
		// webview等控件的相关设置
		webView = (WebView) rootView.findViewById(R.id.webview);
		goBackButton = (ImageView)rootView.findViewById(R.id.webview_goback_btn);
		forwardButton = (ImageView)rootView.findViewById(R.id.webview_forword_btn);
		refreshButton = (ImageView)rootView.findViewById(R.id.webview_refresh_btn);
		topBackLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
		
		topBackLayout.setOnClickListener(this);
		goBackButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}
	
	/**
	 * readArguments runs first so the destination fields are set before the URL is built. Values
	 * are joined as plain text without URL encoding, giving origin=latlng:LAT,LNG|name:NAME and
	 * the same shape for the destination.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadRoute() {
		// 获取导航目的地经纬度
		readArguments();
		// 开启JavaScript支持
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setBlockNetworkImage(false);
	    webView.getSettings().setDomStorageEnabled(true);
	    webView.setWebViewClient(new MapWebViewClient());
	    // 路线规划的URL
		routeUrl ="http://api.map.baidu.com/direction?origin=latlng:"
				+ startLatitude + "," + startLongitude 
				+ "|name:" + startName
				+ "&destination=latlng:" + endLatitude + "," + endLongitude
				+ "|name:" + endName
				+ "&mode=driving&region=南京"
				+ "&output=html&src=示例开发者|微门户3.0.0";
		
		// Missing start coordinates only show a toast; the route URL is still loaded.
		if (("").equals(startLatitude) || ("").equals(startLongitude)) {
			Toast.makeText(getActivity(), "对不起，系统不能获取到您所在位置的经纬度。", Toast.LENGTH_LONG).show();
		}
		
		//显示loading效果
		loadingDialog.show();

		// 加载url
		webView.clearView();
	    webView.loadUrl(routeUrl);
	    webView.setWebViewClient(new MapWebViewClient());
	}
	
	/**
	 * 获取目的地经纬度
	 */
	private void readArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			endLatitude = arguments.getString("latitude");
			endLongitude = arguments.getString("longitude");
			endName = arguments.getString("address");
			infoEntity = (InfoListEntity) arguments
					.getSerializable("listEntity");
			// The key is spelled "tragetName", and callers must use the same spelling.
			targetClassName = arguments.getString("tragetName");
		}
	}
	
	/**
	 * 返回
	 */
	public void goBack() {
		// 判断是否在侧滑的activity中
		if (getActivity() instanceof SlideMenuActivity) {
			((SlideMenuActivity) getActivity()).showLeftMenu();
		} else {
			// 指定了返回的目标界面
			if (targetClassName != null
					&& !"".equals(targetClassName)) {
				Intent rIntent = new Intent();
				ComponentName componetName = new ComponentName(getActivity().getPackageName(), new String(targetClassName));
				rIntent.setComponent(componetName);
				startActivity(rIntent);
				getActivity().finish();
			} else {
				// With no target, the caller gets result code 33 with "readok" and the entry, read
				// flag included.
				Intent i = getActivity().getIntent();
				i.putExtra("result", "readok");
				i.putExtra("listEntity", infoEntity);
				getActivity().setResult(33, i);
				getActivity().finish();
			}
		}

	}

	@Override
	public void handleBack() {
		goBack();
	}
	
	/**
	 * Back and forward act only when the WebView history allows it; refresh always reloads.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.top_back_rl) {
			goBack();

		} else if (view.getId() == R.id.webview_goback_btn) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
			
		} else if (view.getId() == R.id.webview_forword_btn) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
			
		} else if (view.getId() == R.id.webview_refresh_btn) {
			webView.reload();
			
		}
		
	}
	
	
	/**
	 * 自定义WebViewClient
	 */
	@SuppressLint("ResourceAsColor")
	class MapWebViewClient extends WebViewClient{
		
		/**
		 * Every link is loaded in this WebView, and returning true tells the WebView the load is
		 * handled, so no outside browser opens.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		
		/**
		 * infoEntity can be null when the arguments carried no "listEntity". The button images
		 * switch to the disabled versions when there is no history in that direction.
		 */
		@Override
		@SuppressLint("ResourceAsColor")
		public void onPageFinished(WebView view, String url) {
			loadingDialog.dismiss();
			if (infoEntity != null) {
				infoEntity.setRead(true);
			}
			if (webView.canGoBack()) {
				goBackButton.setBackgroundResource(R.drawable.article_link_goback_selector);
			} else {
				goBackButton.setBackgroundResource(R.drawable.article_link_nogoback);
			}
			if (webView.canGoForward()) {
				forwardButton.setBackgroundResource(R.drawable.article_link_goforword_selector);
			} else {
				forwardButton.setBackgroundResource(R.drawable.article_link_nogoforword);
			}
			super.onPageFinished(view, url);
		}
	}

}
