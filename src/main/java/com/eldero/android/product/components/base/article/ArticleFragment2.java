/*
 * Shows one article in a WebView, loading its data in two asynchronous steps. onActivityCreated
 * creates the content handler, binds the views, configures the WebView, and then reads the
 * fragment arguments. If arguments exist, an info request goes out through InfoListModel, and
 * InfoListHandler2 answers it by replacing infoEntity and calling initLoaders. initLoaders then
 * requests the article HTML, which ArticleHandler2 passes to loadContentHtml. The package-private
 * fields (infoEntity, fontPos, fontSize, collected, images, imageDir) are shared state that the
 * helper listeners, handlers and threads in this package read and write directly.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldero.android.R;
import com.eldero.android.platform.utils.BitmapFileUtils;
import com.eldero.android.platform.utils.DensityUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.platform.utils.FileNameUtil;
import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.jsbridge.PictureJsInterface;
import com.eldero.android.product.components.base.article.model.ArticleEntity;
import com.eldero.android.product.components.base.article.model.ArticleLoader;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;
import com.eldero.android.product.components.interaction.model.CommentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArticleFragment2 extends Fragment implements WrapFragmentActivity.BackPressListener, View.OnTouchListener, GestureDetector.OnGestureListener {
    protected ProgressBar loadingBar;
    protected WebView webView;
    protected InfoListEntity infoEntity = new InfoListEntity();
    /**
     * Replaced by ArticleHandler2 when the article arrives; InteractionClickListener2 reads its
     * original URL.
     */
    protected ArticleEntity contentEntity = new ArticleEntity();
    protected LinearLayout noDataLayout;
    protected TextView commentNumText;
    protected String componentClassName;
    private View rootView;
    private GestureDetector gestureDetector;
    /**
     * Index of the chosen font size: 0 large, 1 medium, 2 small. It is kept under the "font_pos"
     * preference, and 1 is the default when nothing is stored.
     */
    int fontPos = 0;
    /**
     * fontSize holds the AppConfig size string written into the HTML. ArticleHandler2 stores the
     * raw article HTML in defaultFontSize.
     */
    String fontSize = "", defaultFontSize = "";
    /**
     * Kept in step with infoEntity's collection flag by CollectClickListener2 and copied into the
     * entity in initLoaders.
     */
    boolean collected = false;
    private String resourceId;
    String defaultImageDir;
    String imageDir;
    /**
     * The entity's image URLs split on commas; only the first entry is saved to disk.
     */
    String[] images;
    private Handler contentHandler;
    private Handler infoHandler;
    private ArticleLoader contentLoader;
    /**
     * Set only in initLoaders, which runs after the info request answers.
     */
    private CommentManager interactionLoader;
    private Boolean savemodeopen;//省流量是否开启
    private SharedPreferences prefs;

    public ArticleFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.custom_article_single_webview, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The handler has to exist before initSettings sends requests, because the info response
        // ends in initLoaders, which hands contentHandler to both loaders.
        super.onCreate(savedInstanceState);
        initHandler();
        findViews();
        initSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        //评论开启就查询评论数
        if (AppConfig.commentEnabled) {
            // Asks again on every resume, so the comment count shown stays current after returning
            // from the comment list.
            if (infoEntity.getIscomment() == 1) {
                interactionLoader.requestCommentNum(infoEntity.getInfoId(), infoEntity.getResourceId(),
                        1);
            }
        }
    }

    private int iconWidth, iconHeight;

    private void initPixelSizes() {
        iconWidth = DensityUtil.dip2px(getActivity(), 40.0F);
        iconHeight = DensityUtil.dip2px(getActivity(), 75.0F);
    }

    private void findViews() {
        webView = (WebView) rootView.findViewById(R.id.content_webview);
        commentNumText = (TextView) rootView.findViewById(R.id.comment_num_txt);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.content_progressbarloading);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.content_nodata);
        // The icon sizes are converted from dp to pixels for the current screen density, for
        // example 40dp becomes 80px at density 2.0.
        initPixelSizes();
        initWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView() {
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        // From API 11 on, these interfaces are removed so the page cannot reach them from script;
        // only the "methods" bridge added next is left exposed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {

            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.addJavascriptInterface(new PictureJsInterface(getActivity()), "methods");
        // Touches go to onTouch, which forwards them to the gesture detector. The gesture
        // callbacks below consume nothing, so the WebView keeps its own scrolling and clicks.
        webView.setOnTouchListener(this);
        WebSettings settings = webView.getSettings();

        // Network images stay blocked until ArticleWebViewClient2.onPageFinished lifts the block,
        // so the text renders before images start loading.
        settings.setBlockNetworkImage(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // setSavePassword is only called on API 18 and below.
        if (android.os.Build.VERSION.SDK_INT <= 18) {
            settings.setSavePassword(false);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new ArticleWebViewClient2(this));
        gestureDetector = new GestureDetector(getActivity(), this);
        gestureDetector.setIsLongpressEnabled(true);
    }

    @SuppressLint("HandlerLeak")
    public void initHandler() {
        contentHandler = new ArticleHandler2(this);
    }

    final void initLoaders() {
        contentLoader = new ArticleLoader(getActivity(), contentHandler);
        interactionLoader = new CommentManager(getActivity(), contentHandler);
        infoEntity.setCollection(collected);
        // Must run only after infoEntity has been replaced by the info response, because
        // requestArticle reads that entity.
        loadContent();
    }

    private void loadContent() {
        loadingBar.setVisibility(View.VISIBLE);
        contentLoader.requestArticle(infoEntity);
    }

    private void initSettings() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or empty "resourceid" becomes "", and the request is still sent with it.
            resourceId = TextUtils.isEmpty(bundle.getString("resourceid")) ? "" : bundle.getString("resourceid");
            infoHandler = new InfoListHandler2(this);
            InfoListModel infoListModel = new InfoListModel(getActivity(), infoHandler);
            infoListModel.requestInfo("", resourceId);
        }
        // Maps the stored position to a size string. A value outside 0 to 2 leaves fontSize as "",
        // which later removes the size value from the HTML.
        fontPos = (Integer) PreferenceUtils.get(getActivity(), "font_pos", 1);
        switch (fontPos) {
            case 0:
                fontSize = AppConfig.fontSizeLarge;
                break;
            case 1:
                fontSize = AppConfig.fontSizeMedium;
                break;
            case 2:
                fontSize = AppConfig.fontSizeSmall;
                break;
        }
        prefs = getActivity().getSharedPreferences("config_info", Context.MODE_PRIVATE);
        savemodeopen = prefs.getBoolean("issetting_saveflowopen", false);
    }

    final void loadContentHtml(String content) {
        // 网络有问题或者超时
        if ("outime".equals(content) || null == content || "".equals(content)) {
            webView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            infoEntity.setRead(true);
            // The server HTML carries the medium size. If fontSize is the small value, every
            // "size: <medium>" becomes "size: <small>", so the article opens at the user's size
            // without a later zoom call.
            String newContent = content.replaceAll("size: " + AppConfig.fontSizeMedium, "size: " + fontSize);
            // Using the platform base URL lets relative links and resources in the article resolve
            // against the server.
            webView.loadDataWithBaseURL(PlatformConfig.baseUrl, newContent, "text/html", "utf-8", "");
        }
    }

    public void goBack() {
        // Three exits, tried in order: open the side menu when hosted in SlideMenuActivity;
        // otherwise start the named component class and finish; otherwise return result code 33
        // with "readok" and the updated entity to the caller.
        if (getActivity() instanceof SlideMenuActivity) {
            ((SlideMenuActivity) getActivity()).showLeftMenu();
        }
        else if(componentClassName != null && !"".equals(componentClassName)){
            Intent intent = new Intent();
            ComponentName comp = new ComponentName(getActivity().getPackageName(), componentClassName);
            intent.setComponent(comp);
            startActivity(intent);
            getActivity().finish();
        }
        else {
            Intent intent = getActivity().getIntent();
            intent.putExtra("result", "readok");
            intent.putExtra("listEntity", infoEntity);
            getActivity().setResult(33, intent);
            getActivity().finish();
        }
    }

    /**
     * This keeps the result within 140 characters, URL included. Example: with a 20-character URL,
     * the description is cut to 120 characters. If it does not end in 。, . or !, its last 3
     * characters become "...", so the total stays at 140. A URL of 140 or more characters leaves
     * no room, so the description is dropped.
     */
    final String buildSummary(String desc, String url) {
        // A description that already fits is returned unchanged with the URL appended.
        int length = Math.max(0, 140 - url.length());
        if (desc.length() > length) {
            desc = desc.substring(0, length);
            if (desc.length() >= 3 && !desc.endsWith("。") && !desc.endsWith(".") && !desc.endsWith("!"))
                desc = desc.substring(0, desc.length() - 3) + "...";
        }
        return desc + url;
    }

    protected View.OnClickListener fontSizeListener = new FontSizeClickListener3(this);

    private View.OnClickListener backListener = new BackClickListener2(this);


    public View.OnClickListener interactionListener = new InteractionClickListener2(this);


    public View.OnClickListener commentListener = new CommentClickListener3(this);

    public View.OnClickListener collectListener = new CollectClickListener2(this);

    public View.OnClickListener extraClickListener = new ShareDialogListener(this);

    final void downloadImage() {
        // Only the first image is saved. A copy already in the image loader's memory cache is
        // written at once on the calling thread; otherwise a background thread downloads it.
        if(infoEntity.getImageurl() != null && !"".equals(infoEntity.getImageurl())){
            images = infoEntity.getImageurl().split(",");
            List<Bitmap> Listbmp = new ArrayList<Bitmap>();
            Listbmp = com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCachedBitmapsForImageUri(images[0], ImageLoader.getInstance().getMemoryCache());
            // Example: resource 5 and info 12 give SAVE_PATH + "res5/info12/".
            // ContentImageSaveThread reads this field, so it must be set before the thread starts.
            imageDir = PlatformConfig.SAVE_PATH + "res" +infoEntity.getResourceId()+"/info"+infoEntity.getInfoId()+"/";
            if (Listbmp.size() > 0) {
                BitmapFileUtils.saveBitmap(Listbmp.get(0), imageDir, FileNameUtil.toFileName(images[0]));
            } else {
                new ContentImageSaveThread(this).start();
            }
        }
    }

    final void saveDefaultImage() {
        try {
            defaultImageDir = PlatformConfig.SAVE_PATH + "default/";
            Log.i("dev路径", defaultImageDir);
            File f = new File(defaultImageDir);
            // The icon is written only when the default directory does not exist yet, and any
            // failure while writing is ignored.
            if (!f.exists()) {
                BitmapFileUtils.saveBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon), defaultImageDir, "default");
            }

        } catch (Exception e) {

        }
    }


    @Override
    public void handleBack() {
        goBack();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's verdict. The listener methods above all return false or do
        // nothing, so no gesture here claims the event.
        return gestureDetector.onTouchEvent(event);
    }

}
