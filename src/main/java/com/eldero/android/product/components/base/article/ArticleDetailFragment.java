/*
 * Shows one article as HTML in a WebView, with a toolbar for font size, original text, favorite,
 * share, comment and back. onActivityCreated builds the shared result handler, finds the views and
 * configures the WebView. readArguments then starts an asynchronous info request for the resource
 * id and picks the font size. initManagers creates the article, favorite and comment helpers on
 * that one handler, sets the favorite and comment buttons, wires the listeners and requests the
 * article, and showContent renders the returned HTML. The share helpers shorten the share text and
 * stage a share image on disk, and goBack decides where the back action leads.
 */
package com.eldero.android.product.components.base.article;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldero.android.R;
import com.eldero.android.platform.utils.BitmapFileUtils;
import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.platform.utils.DensityUtil;
import com.eldero.android.platform.utils.FileNameUtil;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.jsbridge.PictureJsInterface;
import com.eldero.android.product.components.base.article.model.ArticleEntity;
import com.eldero.android.product.components.base.article.model.ArticleLoader;
import com.eldero.android.product.components.base.favorite.model.FavoriteStore;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;
import com.eldero.android.product.components.interaction.model.CommentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**** 文章页面 ****/
public class ArticleDetailFragment extends Fragment implements GestureDetector.OnGestureListener, View.OnTouchListener, WrapFragmentActivity.BackPressListener {

	/**
	 * Inflated in onCreateView; every findViewById in initViews goes through it, so views can be
	 * looked up only after onCreateView has run.
	 */
	private View rootView;
	/**
	 * Stored under the "font_pos" preference: 0 large, 1 medium (the default), 2 small; any other
	 * value leaves fontSizeName empty.
	 */
	int fontPos = 0;
	String fontSizeName = "";
	String imageDir;
	String pendingText = "";
	/**
	 * Read from FavoriteStore in initManagers and copied onto articleEntity, so both agree on the
	 * favorite state.
	 */
	boolean isCollected = false;
	/**
	 * The comma-split image URLs from prepareShareImage; only element 0 is looked up in the cache
	 * and saved.
	 */
	String[] imageUrls;
	protected WebView webView;
	protected ProgressBar loadingBar;
	protected LinearLayout noDataLayout;
	protected TextView commentCountText;
	protected Button commentButton;
	protected Button shareButton;
	protected Button collectButton;
	protected Button originalTextButton;
	protected Button fontSetButton;
	protected Button backButton;
	protected String targetClassName;
	/**
	 * The list entry being shown: its info id, resource id and comment flag drive the favorite
	 * lookup, the comment count and the article request, and goBack hands it back to the caller
	 * with its read flag.
	 */
	protected InfoListEntity articleEntity = new InfoListEntity();
	protected ArticleEntity viewState = new ArticleEntity();
	/**
	 * One handler shared by ArticleLoader, FavoriteStore and CommentManager, so all their results
	 * are delivered to ContentHandler on this fragment.
	 */
	private Handler resultHandler;
	private Handler infoListHandler;
	private ArticleLoader articleLoader;
	FavoriteStore favoriteManager;
	private CommentManager commentManager;
	private SharedPreferences configPrefs;
	/**
	 * Read from the "config_info" preferences; false when the key is absent.
	 */
	private Boolean saveFlowOpen;
	private String resourceId;
	private GestureDetector gestureDetector;
	/**
	 * 40 dp and 75 dp, converted to pixels by initSizes for the current screen density.
	 */
	private int buttonSizeSmall;
	private int buttonSizeLarge;
	
	/**
	 * Listeners are built when the fragment is constructed, each holding this fragment, and are
	 * attached to the buttons only in initManagers.
	 */
	protected View.OnClickListener fontSetListener = new FontSizeClickListener(this);
	private View.OnClickListener backListener  = new ReloadClickListener(this);
	public View.OnClickListener originalTextListener = new InteractionClickListener(this);
	public View.OnClickListener commentListener = new CommentClickListener(this);
	public View.OnClickListener collectListener = new FavoriteClickListener(this);
	public View.OnClickListener shareListener = new ShareClickListener(this);
	/**
	 * 默认图片的位置
	 */
	String defaultImageDir;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.article_single_webview, container, false);
		return rootView;
	}

	/**
	 * Order matters: the result handler must exist before initManagers hands it on, and the views
	 * and WebView are set up before readArguments starts the asynchronous info request, whose
	 * answer comes back through InfoListHandler.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHandler();
		initViews();
		readArguments();
	}

	/**
	 * Refreshes the comment count on every resume, but only when comments are enabled app-wide and
	 * this article's comment flag is 1; the answer arrives through resultHandler.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (AppConfig.commentEnabled&&1==articleEntity.getIscomment()) {
			commentManager.requestCommentNum(articleEntity.getInfoId(),
					articleEntity.getResourceId(), 1);
		}
	}

	private void initSizes() {
		buttonSizeSmall = DensityUtil.dip2px(getActivity(), 40);
		buttonSizeLarge = DensityUtil.dip2px(getActivity(), 75);
	}

	private void initViews() {
		webView = (WebView) rootView.findViewById(R.id.content_webview);
		commentCountText = (TextView) rootView.findViewById(R.id.comment_num_txt);

		loadingBar = (ProgressBar) rootView.findViewById(R.id.content_progressbarloading);
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.content_nodata);
		commentButton = (Button) rootView.findViewById(R.id.content_comment);
		shareButton = (Button) rootView.findViewById(R.id.content_share);
		fontSetButton = (Button) rootView.findViewById(R.id.font_set);
		collectButton = (Button) rootView.findViewById(R.id.content_collect);
		originalTextButton = (Button) rootView.findViewById(R.id.content_oritext);
		backButton = (Button) rootView.findViewById(R.id.content_back);

		// When sharing is disabled app-wide, the share button takes up no space at all.
		if (AppConfig.shareEnabled) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}
		initSizes();
		initWebView();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView() {
		// Color 0 is fully transparent, so the layout behind the WebView shows through.
		webView.setBackgroundColor(0);
		webView.setVerticalScrollBarEnabled(false);

		// 开启长击事件监听
		webView.setLongClickable(true);
		// removeJavascriptInterface exists from API 11; dropping these names means page scripts
		// cannot reach objects injected under them.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		// 添加JS监听 图片点击
		webView.addJavascriptInterface(new PictureJsInterface(getActivity()), "methods");

		// 添加webview的touch监听器
		webView.setOnTouchListener(this);

		//webview的设置
		WebSettings webSettings = webView.getSettings();
		//把所有的图片禁了
		webSettings.setBlockNetworkImage(true);
		//打开本地缓存提供JS调用
		webSettings.setDomStorageEnabled(true);
		//自适应屏幕
		webSettings.setUseWideViewPort(true);
		// Together with the wide viewport, pages load zoomed out to the screen width. The blocking
		// set above covers only network images, so images from other sources, such as local asset
		// URLs, still load automatically.
		webSettings.setLoadWithOverviewMode(true);
		//自动加载图片
		webSettings.setLoadsImagesAutomatically(true);
		//支持JS
		webSettings.setJavaScriptEnabled(true);
		//如果存在密码保存问题，则作是否保存的设置。
		if (Build.VERSION.SDK_INT<=18) {
			// setSavePassword has no effect after API 18, so it is called only up to that level.
			webSettings.setSavePassword(false);
		}
		//webview开启允许窗口打开.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new LinkWebViewClient(this));
		// Touches reach this detector through onTouch. Every gesture callback below returns false,
		// so onTouch returns false and the WebView still handles scrolling and taps itself.
		gestureDetector = new GestureDetector(getActivity(), this);
		gestureDetector.setIsLongpressEnabled(true);
	}

	@SuppressLint("HandlerLeak")
	public void initHandler() {
		resultHandler = new ContentHandler(this);
	}
	
	/**
	 * Must run after initViews, since it sets button state, and once articleEntity holds the entry
	 * to show: its info id decides the favorite state and its comment flag decides the comment
	 * button. A favorited article keeps its clickable state unchanged. The comment button shows
	 * only when comments are enabled app-wide and the flag is 1. The method ends by requesting the
	 * article.
	 */
	final void initManagers() {
		articleLoader = new ArticleLoader(getActivity(), resultHandler);
		favoriteManager = new FavoriteStore(getActivity(), resultHandler);
		commentManager = new CommentManager(getActivity(), resultHandler);
		isCollected = favoriteManager.isFavorite(articleEntity.getInfoId());
		articleEntity.setCollection(isCollected);
		if(isCollected){
			collectButton.setBackgroundResource(R.drawable.article_collectbtn_checked);
		}else{
			collectButton.setClickable(true);
			collectButton.setBackgroundResource(R.drawable.article_collectbtn);
		}
		if (AppConfig.commentEnabled) {
			if (1 == articleEntity.getIscomment()) {
				commentButton.setVisibility(View.VISIBLE);
			} else {
				commentButton.setVisibility(View.GONE);
			}
		} else {
			commentButton.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(backListener );
		fontSetButton.setOnClickListener(fontSetListener);
		originalTextButton.setOnClickListener(originalTextListener);
		collectButton.setOnClickListener(collectListener);
		shareButton.setOnClickListener(shareListener);
		commentButton.setOnClickListener(commentListener);
		 loadArticle();
	}

	/**
	 * Shows the progress bar and hands the entity to ArticleLoader; the answer arrives
	 * asynchronously through resultHandler.
	 */
	private void loadArticle() {
		loadingBar.setVisibility(View.VISIBLE);
		articleLoader.requestArticle(articleEntity);
	}

	private void readArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			// A missing or empty "resourceid" becomes "", which is still sent to InfoListModel
			// along with an empty first argument.
			resourceId = TextUtils.isEmpty(arguments.getString("resourceid")) ? "": arguments.getString("resourceid");
			//获取传过来Activity的resourceId，并发送异步请求获取InfoListEntity
			infoListHandler = new InfoListHandler(this);
			new InfoListModel(getActivity(), infoListHandler).requestInfo("", resourceId);
		}
		// The cast assumes "font_pos" holds an Integer; 1 is used when nothing is stored.
		fontPos = (Integer) PreferenceUtils.get(getActivity(),
				"font_pos", 1);
		switch (fontPos) {
		case 0:
			fontSizeName = AppConfig.fontSizeLarge;
			break;
		case 1:
			fontSizeName = AppConfig.fontSizeMedium;
			break;
		case 2:
			fontSizeName = AppConfig.fontSizeSmall;
			break;
		default:
			break;
		}
		// Mode 0 is Context.MODE_PRIVATE.
		configPrefs = getActivity().getSharedPreferences(
				"config_info", 0);
		saveFlowOpen = configPrefs.getBoolean(
				"issetting_saveflowopen", false);
	}

	/**
	 * Null, empty and "outime" payloads count as no data and show the empty layout instead of the
	 * WebView; any other payload enables the toolbar, marks the entry read and renders the HTML.
	 */
	final void showContent(String entity) {
		if ("outime".equals(entity)||entity==null||"".equals(entity)) {
			webView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			fontSetButton.setEnabled(true);
			originalTextButton.setEnabled(true);
			collectButton.setEnabled(true);
			shareButton.setEnabled(true);
			commentButton.setEnabled(true);
			articleEntity.setRead(true);
			// replaceAll treats the medium size text as a regular expression. Each "size: "
			// followed by it becomes "size: " plus the chosen size, so the medium setting changes
			// nothing and an empty fontSizeName drops the value.
			String readHtml = entity.replaceAll("size: "+AppConfig.fontSizeMedium,"size: "+fontSizeName);
			// Relative links and resources in the HTML resolve against PlatformConfig.baseUrl.
			webView.loadDataWithBaseURL(PlatformConfig.baseUrl, readHtml, "text/html", "utf-8", "");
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
			if (targetClassName != null && !"".equals(targetClassName)) {
				// Opens the named activity inside this app's package, then closes the current one.
				Intent rIntent = new Intent();
				ComponentName componetName = new ComponentName(getActivity().getPackageName(), targetClassName);
				rIntent.setComponent(componetName);
				startActivity(rIntent);
				getActivity().finish();
			} else {
				// With no target, the calling activity gets result code 33 with "readok" and the
				// entry, whose read flag showContent may have set.
				Intent i = getActivity().getIntent();
				i.putExtra("result", "readok");
				i.putExtra("listEntity", articleEntity);
				getActivity().setResult(33, i);
				getActivity().finish();
			}
		}
	}

	/**
	 * Expects non-null arguments. The text is cut so that, for a url of up to 137 characters, text
	 * plus url fits in 140, and at least 3 characters are kept. Example: a 40-character url gives
	 * len 100. A 150-character text is cut to 100, and unless it ends in 。 . or !, its last 3
	 * characters become "...", giving 140 with the url. A shorter text is returned whole, followed
	 * by the url.
	 */
	final String buildShareText(String removeHtmlContent, String url) {
		// 截取分享内容.
		int len = Math.max(140 - url.length(), 3);
		if (removeHtmlContent.length() > len) {
			removeHtmlContent = removeHtmlContent.substring(0, len);
			if (!(removeHtmlContent.endsWith("。")
					|| removeHtmlContent.endsWith(".") || removeHtmlContent
					.endsWith("!"))) {
				removeHtmlContent = removeHtmlContent.substring(0,
						removeHtmlContent.length() - 3) + "...";
			}
		}
		String text = removeHtmlContent + url;
		return text;

	}

	/**
	 * Does nothing when the entry has no image URL. The first URL is looked up in ImageLoader's
	 * memory cache. A cached bitmap is written to a folder per resource and info id, named after
	 * the URL; if nothing is cached, SaveArticleThread is started on this fragment instead.
	 */
	final void prepareShareImage(){
		// 不为空，取第一张图展示.
		if (null != articleEntity.getImageurl()&& !"".equals(articleEntity.getImageurl())) {
			imageUrls = articleEntity.getImageurl().split(",");
			List<Bitmap> bitmapList = new ArrayList<Bitmap>();
			bitmapList = com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrls[0],
					ImageLoader.getInstance().getMemoryCache());
			// 保存图片的文件夹的路径.
			imageDir = PlatformConfig.SAVE_PATH
					+ "res"
					+ articleEntity.getResourceId() + "/" + "info"
					+ articleEntity.getInfoId() + "/";
			if (bitmapList.size() > 0) {
				for (Bitmap bitmap : bitmapList) {
					BitmapFileUtils.saveBitmap(bitmap,
							imageDir,
							FileNameUtil.toFileName(imageUrls[0]));
					// Only the first cached bitmap is saved.
					break;
				}
			}else {
				SaveArticleThread saveArticleThread = new SaveArticleThread(this);
				saveArticleThread.start();
			}
		}
	}
	
	/**
	 * 准备默认分享图片
	 */
	final void prepareDefaultImage(){
		try {
			defaultImageDir = PlatformConfig.SAVE_PATH + "default/";
			Log.i("tst路径", defaultImageDir);
			File cacheImg = new File(defaultImageDir);
			// The check is on the folder, so the icon is written only while the folder does not
			// exist; any exception is swallowed, leaving no image and no error.
			if (!cacheImg.exists()) {
				Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
				BitmapFileUtils.saveBitmap(icon, defaultImageDir, "default");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Back presses forwarded by WrapFragmentActivity take the same path as the back button.
	 */
	@Override
	public void handleBack() {
		goBack();
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

}
