/*
 * Shows one article in a WebView, with a bottom toolbar for back, comments, share, font size,
 * favorites and the original link, plus horizontal swipes. Setup runs in onActivityCreated in a
 * fixed order: arguments, then views, then the handler, then the managers. The managers send their
 * results back through ArticleHandler, which fills contentEntity and calls showContent. Each
 * toolbar listener is a separate class that holds this fragment and reads or writes its
 * package-visible fields, so fontPos, fontSizeValue, isCollected, imageUrls, imageDirPath and
 * defaultImagePath are shared state. Leaving by the back button, the back key or a right swipe all
 * goes through finishWithResult.
 */
package com.eldero.android.product.components.base.article;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.platform.utils.BitmapFileUtils;
import com.eldero.android.platform.utils.DensityUtil;
import com.eldero.android.platform.utils.FileNameUtil;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.jsbridge.PictureJsInterface;
import com.eldero.android.product.components.base.article.model.ArticleEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 信息详情功能的Fragment类
 */
public class ArticleFragment extends Fragment implements OnGestureListener, OnTouchListener, WrapFragmentActivity.BackPressListener {

	/**
	 * Replaced by the "listEntity" argument when arguments exist. Otherwise bindViews, the
	 * favorite check and the article request all read this empty instance.
	 */
	protected InfoListEntity infoEntity = new InfoListEntity();// 数据显示的列表对象
	/**
	 * Overwritten by ArticleHandler when the article arrives. Until then the original-link and
	 * share listeners see this empty instance.
	 */
	protected ArticleEntity contentEntity = new ArticleEntity();// 数据获取的对象
	com.eldero.android.product.components.base.favorite.model.FavoriteStore favoriteManager;
	private com.eldero.android.product.components.interaction.model.CommentManager commentManager;
	private com.eldero.android.product.components.base.article.model.ArticleLoader contentPresenter;
	protected String targetName;

	protected TextView commentNumText;
	protected Button backButton, commentButton, shareButton, fontButton, collectButton, originalButton;

	protected ProgressBar progressBar;
	protected LinearLayout noDataLayout;
	protected WebView webView;

	private View rootView;
	private Handler handler;
	private SharedPreferences preferences;
	private Boolean saveFlowOpen;
	private GestureDetector gestureDetector;

	/**
	 * Swipe thresholds in pixels, set from 40dp and 75dp in initSwipeThresholds and compared in
	 * onFling.
	 */
	private int minSwipeDistanceX;
	private int minSwipeDistanceY;
	/**
	 * Index of the chosen font: 0 is large, 1 is medium, 2 is small. It is stored under "font_pos"
	 * and kept in step with fontSizeValue by readArguments and FontSizeSelectListener2.
	 */
	int fontPos = 0;
	// 保存字体大小的值
	String fontSizeValue = "";
	/**
	 * content holds the last article HTML from ArticleHandler. imageDirPath and defaultImagePath
	 * are set by cacheImages and saveDefaultImage before ShareClickListener2 reads them.
	 */
	String content = "", imageDirPath, defaultImagePath;
	/**
	 * Mirrors the favorite state; it starts from FavoriteStore and only CollectClickListener flips
	 * it.
	 */
	boolean isCollected = false;
	/**
	 * Only the first entry of the comma-separated image URL list is saved for sharing.
	 */
	String[] imageUrls;

	/**
	 * The listeners are created during field initialization with only a fragment reference. They
	 * touch views, so they are attached in initManagersAndListeners, after bindViews.
	 */
	protected OnClickListener fontSizeListener = new FontSizeClickListener2(this);

	private OnClickListener backListener = new BackClickListener(this);

	public OnClickListener originalListener = new OriginalClickListener(this);

	public OnClickListener commentListener = new CommentClickListener2(this);

	public OnClickListener collectListener = new CollectClickListener(this);

	public OnClickListener shareListener = new ShareClickListener2(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.article_single_webview, container,
				false);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readArguments must run first because bindViews reads infoEntity's comment flag.
		// initHandler must come before initManagersAndListeners because each manager is built with
		// the handler.
		readArguments();
		bindViews();
		initHandler();
		initManagersAndListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onActivityCreated, so the comment
		// count refreshes when the user returns from the comment list.
		if (AppConfig.commentEnabled && infoEntity.getIscomment() == 1) {
			commentManager.requestCommentNum(infoEntity.getInfoId(), infoEntity.getResourceId(), 1);
		}
	}

	private void initSwipeThresholds() {
		// A swipe needs 40dp of horizontal travel, and its vertical drift must stay under 75dp.
		// Both are converted to pixels for this screen's density.
		minSwipeDistanceX = DensityUtil.dip2px(getActivity(), 40.0F);
		minSwipeDistanceY = DensityUtil.dip2px(getActivity(), 75.0F);
	}

	private void bindViews() {
		commentButton = (Button) rootView.findViewById(R.id.content_comment);
		shareButton = (Button) rootView.findViewById(R.id.content_share);
		fontButton = (Button) rootView.findViewById(R.id.font_set);
		collectButton = (Button) rootView.findViewById(R.id.content_collect);
		originalButton = (Button) rootView.findViewById(R.id.content_oritext);
		backButton = (Button) rootView.findViewById(R.id.content_back);
		webView = (WebView) rootView.findViewById(R.id.content_webview);
		commentNumText = (TextView) rootView.findViewById(R.id.comment_num_txt);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.content_progressbarloading);
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.content_nodata);
		// The comment entry shows only when comments are enabled app-wide and this article allows
		// them (flag 1).
		if (AppConfig.commentEnabled && infoEntity.getIscomment() == 1) {
			commentButton.setVisibility(View.VISIBLE);
		} else {
			commentButton.setVisibility(View.GONE);
		}
		if (AppConfig.shareEnabled) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}
		initSwipeThresholds();
		setupWebView();
	}

	/**
	 * WebView的属性设置
	 */
	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	private void setupWebView() {
		// Color 0 makes the background transparent.
		webView.setBackgroundColor(0);
		webView.setVerticalScrollBarEnabled(false);
		webView.setLongClickable(true);
		// Page scripts can reach PictureJsInterface under the name "methods".
		webView.addJavascriptInterface(new PictureJsInterface(getActivity()), "methods");
		// Every touch on the page goes to the gesture detector, so swipes over the article can
		// open comments or close the page.
		webView.setOnTouchListener(this);
		final WebSettings settings = webView.getSettings();
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		webView.setWebChromeClient(new WebChromeClient());
		// Link taps go through ArticleWebViewClient, which opens downloads and external links
		// outside this WebView.
		webView.setWebViewClient(new ArticleWebViewClient(this));
		gestureDetector = new GestureDetector(getActivity(), this);
		gestureDetector.setIsLongpressEnabled(true);
	}

	@SuppressLint("HandlerLeak")
	public void initHandler() {
		handler = new ArticleHandler(this);
	}

	/**
	 * 初始化数据相关对象
	 */
	private void initManagersAndListeners() {
		contentPresenter = new com.eldero.android.product.components.base.article.model.ArticleLoader(getActivity(), handler);
		favoriteManager = new com.eldero.android.product.components.base.favorite.model.FavoriteStore(getActivity(), handler);
		commentManager = new com.eldero.android.product.components.interaction.model.CommentManager(getActivity(), handler);

		// 判断收藏的状态
		isCollected = favoriteManager.isFavorite(
				infoEntity.getInfoId());
		infoEntity.setCollection(isCollected);
		// Both branches set the button image to the current state; the collect listener toggles
		// the state from either one.
		if (isCollected) {
			collectButton.setBackgroundResource(R.drawable.article_collectbtn_checked);
		} else {
			collectButton.setClickable(true);
			collectButton.setBackgroundResource(R.drawable.article_collectbtn);
		}

		backButton.setOnClickListener(backListener);
		fontButton.setOnClickListener(fontSizeListener);
		originalButton.setOnClickListener(originalListener);
		collectButton.setOnClickListener(collectListener);
		shareButton.setOnClickListener(shareListener);
		commentButton.setOnClickListener(commentListener);

		// The article is requested only after the listeners are attached, so the toolbar is wired
		// before ArticleHandler calls showContent.
		loadContent();
	}

	private void loadContent() {
		// 直接加载信息详情
		progressBar.setVisibility(View.VISIBLE);
		contentPresenter.requestArticle(infoEntity);
	}

	/**
	 * 获得传递过来的参数
	 */
	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			infoEntity = (InfoListEntity) bundle.getSerializable("listEntity");
			// Read from the key "tragetName". finishWithResult uses it as a class name to open on
			// exit.
			targetName = bundle.getString("tragetName");
		}

		// 默认选中中号字体
		fontPos = (Integer) PreferenceUtils.get(getActivity(), "font_pos", 1);
		switch (fontPos) {
			case 0:
				fontSizeValue = AppConfig.fontSizeLarge;
				break;
			case 1:
				fontSizeValue = AppConfig.fontSizeMedium;
				break;
			case 2:
				fontSizeValue = AppConfig.fontSizeSmall;
				break;
		}

		preferences = getActivity().getSharedPreferences("config_info",
				Context.MODE_PRIVATE);
		saveFlowOpen = preferences.getBoolean("issetting_saveflowopen", false);
	}

	/**
	 * 显示内容
	 *
	 * @param content 详情内容
	 */
	final void showContent(String content) {
		// 内容为outime或为空时显示无数据
		if ("outime".equals(content) || content == null || "".equals(content)) {
			// A null, empty or "outime" body hides the WebView and shows the no-data layout, just
			// as a FAIL_WHAT message does. The toolbar buttons keep their current state.
			webView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			// The toolbar buttons are enabled only once real content exists.
			fontButton.setEnabled(true);
			originalButton.setEnabled(true);
			collectButton.setEnabled(true);
			shareButton.setEnabled(true);
			commentButton.setEnabled(true);
			// 已读
			infoEntity.setRead(true);
			// Each "size: " followed by the medium size in the HTML is rewritten to the saved
			// choice. For example, with fontPos 0, "size: " plus the medium value becomes "size: "
			// plus the large value before loading.
			content = content.replaceAll("size: " + AppConfig.fontSizeMedium,
					"size: " + fontSizeValue);
			// Loaded against PlatformConfig.baseUrl, so relative links and images in the HTML
			// resolve against it.
			webView.loadDataWithBaseURL(PlatformConfig.baseUrl, content, "text/html",
					"utf-8", "");
		}
	}

	/**
	 * 关闭窗口，并传递客户端返回的一些信息
	 */
	public void finishWithResult() {
		// 侧滑框的处理
		if (getActivity() instanceof SlideMenuActivity) {
			((SlideMenuActivity) getActivity()).showLeftMenu();
		} else {
			// A non-empty target is taken as a class name in this app's package. It is started
			// before finishing, so the user lands there instead of on the caller.
			if (targetName != null && !"".equals(targetName)) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(getActivity().getPackageName(),
						targetName));
				startActivity(intent);
				getActivity().finish();
			} else {
				// Otherwise the caller gets result code 33 with "result"="readok" and the entity,
				// which showContent has marked read, so a list can update that row.
				Intent intent = getActivity().getIntent();
				intent.putExtra("result", "readok");
				intent.putExtra("listEntity", infoEntity);
				getActivity().setResult(33, intent);
				getActivity().finish();
			}
		}
	}

	/**
	 * 构造默认的分享文本
	 *
	 * @param shareTitle  分享文本的标题
	 * @param articerfUrl 文章链接
	 */
	final String buildShareText(String shareTitle, String articerfUrl) {
		// 分享文本连同链接最多140字
		int Maxtext = Math.max(0, 140 - articerfUrl.length());
		// The title and link together are capped at 140 characters. Example: a 40-character URL
		// leaves 100; a 120-character title is cut to 100, and unless it ends in "。", "." or "!",
		// its last three characters become "...", for 140 in all. A URL of 140 characters or more
		// leaves 0, so only the URL is returned.
		if (shareTitle.length() > Maxtext) {
			shareTitle = shareTitle.substring(0, Maxtext);
			if (shareTitle.length() >= 3 && !shareTitle.endsWith("。") && !shareTitle.endsWith(".")
					&& !shareTitle.endsWith("!")) {
				shareTitle = shareTitle.substring(0, shareTitle.length() - 3)
						+ "...";
			}
		}
		return shareTitle + articerfUrl;
	}

	/**
	 * 保存应用默认图片，当文章图片没有的时候，分享默认图片
	 */
	final void saveDefaultImage() {
		// Writes the app icon once, as a PNG at MyApplication.filePath/default.png, to serve as
		// the share image when the article has none. An existing file is reused, and any failure
		// is only printed.
		try {
			defaultImagePath = MyApplication.filePath + "/default.png";
			File file = new File(defaultImagePath);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon);
				FileOutputStream fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 缓存图片
	 */
	final void cacheImages() {
		// Runs only when the entity lists image URLs. Otherwise imageDirPath keeps its earlier
		// value, and the share falls back to the default image.
		if (infoEntity.getImageurl() != null
				&& !"".equals(infoEntity.getImageurl())) {
			imageUrls = infoEntity.getImageurl().split(",");
			List<Bitmap> bitmaps = new ArrayList<Bitmap>();
			bitmaps = com.nostra13.universalimageloader.utils.MemoryCacheUtils
					.findCachedBitmapsForImageUri(imageUrls[0], ImageLoader.getInstance().getMemoryCache());
			// The directory is per resource and article: resource 3, article 17 gives SAVE_PATH +
			// "res3/info17/".
			imageDirPath = PlatformConfig.SAVE_PATH + "res" + infoEntity.getResourceId()
					+ "/info" + infoEntity.getInfoId() + "/";
			// A bitmap already in the image loader's memory cache is written right away. Otherwise
			// ImageSaveThread fetches and saves the image in the background.
			if (bitmaps.size() > 0) {
				// 将缓存图片保存
				BitmapFileUtils.saveBitmap(bitmaps.get(0),
						imageDirPath, FileNameUtil.toFileName(imageUrls[0]));
			} else {
				// 开启图片缓存线程
				new ImageSaveThread(this).start();
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * 触屏事件的处理，左划评论，右划关闭
	 *
	 * @param e1        上一个触屏坐标
	 * @param e2        当前触屏坐标
	 * @param velocityX X轴的速度
	 * @param velocityY Y轴的速度
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		// A right-to-left swipe needs more than minSwipeDistanceX of travel, speed above 5 and
		// vertical drift under minSwipeDistanceY; it acts like tapping comments. A left-to-right
		// swipe needs only the distance and drift checks, and it closes the page. With thresholds
		// of 80 and 150 px, a drag from x=300 to x=200 with 30px of drift opens comments.
		if (e1.getX() - e2.getX() > minSwipeDistanceX
				&& Math.abs(velocityX) > 5) {
			// 右向左
			if (Math.abs(e1.getY() - e2.getY()) < minSwipeDistanceY) {
				commentButton.performClick();
			}
		} else if (e2.getX() - e1.getX() > minSwipeDistanceX
				&& Math.abs(e1.getY() - e2.getY()) < minSwipeDistanceY) {
			// 左向右
			finishWithResult();
		}// 左右滑动
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns the detector's result. The callbacks here return false, so touches normally
		// still reach the WebView's own scrolling.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void handleBack() {
		// The hardware back key takes the same exit path as the back button.
		finishWithResult();
	}
}
