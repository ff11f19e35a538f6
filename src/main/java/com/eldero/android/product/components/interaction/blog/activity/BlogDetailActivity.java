package com.eldero.android.product.components.interaction.blog.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldero.android.R;
import com.eldero.android.platform.utils.FileNameUtil;
import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.product.components.base.jsbridge.PictureJsInterface;
import com.eldero.android.product.components.interaction.blog.model.BlogEntity;
import com.eldero.android.product.components.interaction.blog.model.BlogModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlogDetailActivity extends Activity {
	protected Button fontButton;
	protected Button originalTextButton;
	protected Button commentButton;
	public Button collectButton;
	public Button shareButton;
	protected Button backButton;

	protected WebView webView;
	private BlogModel blogModel;
	BlogEntity entity = new BlogEntity();
	private String contentHtml = "";
	int fontPos;
	String fontSize = "";

	protected View.OnClickListener fontClickListener = new FontSizeClickListener(this);

	private View.OnClickListener backClickListener = new BackClickListener(this);

	public View.OnClickListener shareClickListener = new ShareClickListener(this);

	private PictureJsInterface jsInterface;
	String picSavePath = PlatformConfig.SAVE_PATH + "weibo" + "/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_single_webview);

		loadEntity();
		bindViews();
		setupWebView();
		// Order matters: the entity must be read before initData builds the HTML, and the views
		// must be bound before setupWebView configures webView.
		initData();
	}

	private void loadEntity() {
		Intent intent = getIntent();
		entity = (BlogEntity) intent.getSerializableExtra("microBlogEntity");
	}

	private void bindViews() {
		shareButton = (Button) this.findViewById(R.id.content_share);
		fontButton = (Button) this.findViewById(R.id.font_set);
		collectButton = (Button) this.findViewById(R.id.content_collect);
		backButton = (Button) this.findViewById(R.id.content_back);
		commentButton = (Button) this.findViewById(R.id.content_comment);
		originalTextButton = (Button) this.findViewById(R.id.content_oritext);
		webView = (WebView) this.findViewById(R.id.content_webview);
		// 默认隐藏
		collectButton.setVisibility(View.GONE);
		originalTextButton.setVisibility(View.GONE);
		commentButton.setVisibility(View.GONE);

		// 按配置显示分享按钮
		if (com.eldero.android.product.api.AppConfig.showShareButton) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}

		fontButton.setEnabled(true);
		shareButton.setEnabled(true);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		jsInterface = new PictureJsInterface(this);

		webView.setBackgroundColor(0);
		webView.setVerticalScrollBarEnabled(false);
		// 启动长按事件
		webView.setLongClickable(true);
		// Page scripts reach jsInterface as the global object "methods".
		webView.addJavascriptInterface(jsInterface, "methods");
		WebSettings settings = webView.getSettings();
		settings.setBlockNetworkImage(false);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setJavaScriptEnabled(true);

	}

	private void initData() {
		blogModel = new BlogModel(this, null);

		backButton.setOnClickListener(backClickListener);
		// 字号
		fontButton.setOnClickListener(fontClickListener);
		// 分享
		shareButton.setOnClickListener(shareClickListener);
		contentHtml = blogModel.buildHtml(entity);

		// Defaults to 1, the medium size. A stored value outside 0–2 leaves fontSize empty.
		fontPos = (Integer) PreferenceUtils.get(this, "font_pos", 1);
		switch (fontPos) {
		case 0:
			fontSize = com.eldero.android.product.api.AppConfig.fontSizeSmall;
			break;
		case 1:
			fontSize = com.eldero.android.product.api.AppConfig.fontSizeMedium;
			break;
		case 2:
			fontSize = com.eldero.android.product.api.AppConfig.fontSizeLarge;
			break;
		}

		showContent(contentHtml);
	}

	/**
	 * 加载内容
	 */
	private void showContent(String content) {
		webView.clearView();
		// 替换body的字号
		String originalFontSize = "size: " + com.eldero.android.product.api.AppConfig.fontSizeMedium;
		String newFontSize = "size: " + fontSize;
		// replaceAll treats originalFontSize as a regular expression. The HTML is built at medium
		// size, so any other choice rewrites every "size: <medium>" occurrence. When fontPos is 1,
		// the text is unchanged.
		content = content.replaceAll(originalFontSize, newFontSize);
		webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
	}

	final String findUrl(String str) {
		Pattern pattern = Pattern.compile("http://[^ ]*");
		Matcher matcher = pattern.matcher(str);
		String url = "";
		while (matcher.find()) {
			url = matcher.group();
		}
		return url;
	}

	final void savePic(String picUrl) {
		// A null or empty URL does nothing.
		if (picUrl == null || "".equals(picUrl)) {

		} else {
			List<Bitmap> bitmaps = new ArrayList<Bitmap>();
			// Only bitmaps already in the image loader's memory cache are found here.
			bitmaps = com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCachedBitmapsForImageUri(picUrl, ImageLoader.getInstance().getMemoryCache());
			try {
				File file = new File(picSavePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				FileOutputStream outSteam = null;
				file = new File(picSavePath, FileNameUtil.toFileName(picUrl) + ".png");
				// An existing file of the same name is kept and never overwritten.
				if (!file.exists()) {
					// Writes the first cached bitmap. With none cached, PicSaveThread handles the
					// save from the URL instead.
					if (bitmaps.size() > 0) {
						outSteam = new FileOutputStream(file);
						Bitmap bit = bitmaps.get(0);
						bit.compress(Bitmap.CompressFormat.PNG, 100, outSteam);
						outSteam.flush();
						outSteam.close();
					} else {
						new PicSaveThread(this, picUrl).start();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
