/*
 * Shows a swipeable full-screen picture gallery with a counter, caption, hideable top and bottom
 * bars, and buttons for back, comments, download, favorite, share and original text. The arguments
 * pick one of two modes: a ready list of URLs under "pic_imgs", or an article fetched by
 * ArticleLoader. The article result, comment counts and the two save threads' results all reach
 * handleMessage2 on the main thread through PhotoHandler. Package-private fields such as
 * imageUrls, currentPosition, saveSuccess and the bars are shared with the pager listener, the tap
 * listener and the threads. initViews must run before init, because loading the arguments writes
 * to the views.
 */
package com.eldero.android.product.components.base.photobrowser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.platform.widget.photoView.galleryWidget.GalleryViewPager;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.WrapFragmentActivity.BackPressListener;
import com.eldero.android.product.components.base.favorite.model.FavoriteStore;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.article.model.ArticleEntity;
import com.eldero.android.product.components.base.article.model.ArticleLoader;
import com.eldero.android.product.components.base.jsbridge.data.PhotoInfo;
import com.eldero.android.product.components.interaction.model.CommentManager;
import com.eldero.android.product.components.interaction.model.InteractionEntity;
import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoBrowserFragment extends Fragment implements
        View.OnClickListener, BackPressListener {
    /**
     * Null until init() runs from onActivityCreated; the three managers and both save threads post
     * their results to it.
     */
    PhotoHandler handler;

    /**
     * Backing list for the pager adapter. In list mode it is filled from the arguments; in article
     * mode it is appended from the loaded photos, so its indexes match articleItems.
     */
    ArrayList<String> imageUrls = new ArrayList<>();


    private View rootView;
    private GalleryViewPager viewPager;

    RelativeLayout bottomBar, topBar;
    TextView pictureCountText;
    TextView pictureTextView;
    TextView pictureTitleText;
    private com.eldero.android.platform.widget.photoView.galleryWidget.GalleryPagerAdapter adapter;
    private RelativeLayout backLayout;

    protected TextView commentCountText;
    private Button commentButton;
    private Button downloadButton;
    private Button collectButton;
    private Button shareButton;
    private Button originalTextButton;


    private ArticleLoader articleLoader;

    private ArticleEntity articleEntity = new ArticleEntity();
    /**
     * Replaced by the loaded article's photo list. While it is empty, in list mode or when the
     * article has no photos, the captions keep the argument values and sharing saves no image.
     */
    ArrayList<PhotoInfo> articleItems = new ArrayList<PhotoInfo>();

    private FavoriteStore favoriteManager;
    private CommentManager commentManager;

    /**
     * Index of the picture on screen. It starts from the "curPos" argument and is updated by
     * PagerListener on every page change; sharing and the article captions read it.
     */
    int currentPosition = 0;
    private String pictureText = "";
    private String pictureTitle = "";
    private String originalUrl = "";
    private String resourceId = "";
    private String titleId = "";
    private InfoListEntity listEntity;
    private boolean collected = false;
    /**
     * Static, so each init() call replaces it; the pager's touch listener looks it up again on
     * every event.
     */
    public static GestureDetector gestureDetector;
    /**
     * Written by DownloadThread just before it posts message 123, and read only when that message
     * is handled.
     */
    boolean saveSuccess = true;
    /**
     * The share sheet that waits for its image; SaveImageThread's message 124 opens it.
     */
    private OnekeyShare pendingShare;
    /**
     * Chooses how exitPage leaves: it shows the slide menu when true, and finishes the activity
     * otherwise; set from the host activity's type.
     */
    protected boolean inSlideMenu = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.photo_browser, container, false);
        inSlideMenu = getActivity() instanceof SlideMenuActivity;
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // listEntity is set only in article mode, so list mode never asks for a comment count. The
        // answer arrives as COMMENT_NUM_WHAT. onResume follows onActivityCreated, so
        // commentManager already exists here.
        if (listEntity != null) {
            commentManager.requestCommentNum(titleId, resourceId, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every queued loader and save-thread message, so none is handled after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void initViews() {
        pictureCountText = (TextView) rootView.findViewById(R.id.picture_count);
        pictureTitleText = (TextView) rootView.findViewById(R.id.picture_title);
        pictureTextView = (TextView) rootView.findViewById(R.id.picture_text);
        viewPager = (GalleryViewPager) rootView.findViewById(R.id.picture_viewPager);
        bottomBar = (RelativeLayout) rootView.findViewById(R.id.picture_bottom);
        topBar = (RelativeLayout) rootView.findViewById(R.id.picture_top);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.picture_back);
        commentButton = (Button) rootView.findViewById(R.id.picture_comment);
        downloadButton = (Button) rootView.findViewById(R.id.picture_down);
        collectButton = (Button) rootView.findViewById(R.id.picture_collect);
        shareButton = (Button) rootView.findViewById(R.id.picture_share);
        originalTextButton = (Button) rootView.findViewById(R.id.picture_oritext);
        commentCountText = (TextView) rootView.findViewById(R.id.comment_num_txt);

        // AppConfig switches; in list mode loadArguments hides these buttons again whatever the
        // switch says.
        if (AppConfig.commentEnabled){
            commentButton.setVisibility(View.VISIBLE);
        }else{
            commentButton.setVisibility(View.GONE);
        }
        if (AppConfig.shareEnabled){
            shareButton.setVisibility(View.VISIBLE);
        }else{
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the fragment alive.
     * A message that arrives after the fragment has been collected is ignored.
     */
    public static class PhotoHandler extends Handler {
        public WeakReference<PhotoBrowserFragment> activityRef;

        public PhotoHandler(PhotoBrowserFragment activity) {
            activityRef = new WeakReference<PhotoBrowserFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhotoBrowserFragment fragment = activityRef.get();
            if (fragment != null) {
                fragment.handleMessage2(msg);
            }
        }

    }

    /**
     * Runs on the main thread for loader, comment-count and save results; what 123 is the
     * DownloadThread completion signal, 124 the SaveImageThread one.
     */
    public void handleMessage2(Message msg) {
        // Article result: its photos become the gallery. For example, with currentPosition 0 and
        // three photos, the counter reads "1/3" and the caption shows the first photo's title and
        // text. An article without photos leaves the gallery empty and does not mark listEntity
        // read.
        if (msg.what == ArticleLoader.ARTICLE_LOADED) {
            articleEntity = (ArticleEntity) msg.obj;
            originalUrl = articleEntity.getOriginalUrl();
            articleItems = articleEntity.getPhotos();
            if (articleItems != null && articleItems.size() > 0) {
                listEntity.setRead(true);// 设置图片为已读状态
                for (int i = 0; i < articleItems.size(); i++) {
                    // Appended after init's showGallery found the list empty; the showGallery call
                    // below then builds the adapter for these URLs.
                    imageUrls.add(articleItems.get(i).getImageUrl());
                }

                pictureCountText.setText(currentPosition + 1 + "/"
                        + imageUrls.size());
                pictureTitleText.setText(articleItems.get(currentPosition)
                        .getTitle());
                pictureTextView.setText(articleItems.get(currentPosition)
                        .getText());

                showGallery();
            }
        } else if (msg.what == CommentManager.COMMENT_NUM_WHAT) {
            InteractionEntity interaEntity = (InteractionEntity) msg.obj;
            String articleCommentCount = interaEntity.getCommentNum();
            // A null, empty or "0" count leaves the badge unchanged. In article mode nothing hides
            // it again, so it only appears once comments exist.
            if (articleCommentCount != null
                    && !"".equals(articleCommentCount)
                    && !"0".equals(articleCommentCount)) {
                commentCountText.setVisibility(View.VISIBLE);
                commentCountText.setText(articleCommentCount);
            }
        } else if (msg.what == 124) {
            // 分享图片已保存，启动分享GUI
            pendingShare.show(getActivity());
        } else if (msg.what == 123) {
            // DownloadThread result. On success a broadcast asks the system to pick up the new
            // file. From 4.4 on, a scan request targets the save folder; earlier versions get a
            // mount broadcast for the whole external storage.
            if (saveSuccess == true) {
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "已保存到jmportal目录下",
                            Toast.LENGTH_SHORT).show();
                // If the activity is already gone, getActivity() is null and the broadcast throws;
                // the catch only logs it, and the toast above was skipped.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4
                        Intent intent = new Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        File file = new File(Environment
                                .getExternalStorageDirectory().getPath()
                                + "/Pictures/jmportal/");
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);
                    } else {
                        getActivity()
                                .sendBroadcast(
                                        new Intent(
                                                Intent.ACTION_MEDIA_MOUNTED,
                                                Uri.parse("file://"
                                                        + Environment
                                                        .getExternalStorageDirectory())));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "保存失败",
                            Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private void init() {
        // The handler must exist before the three managers are built, because each receives it to
        // post its results.
        handler = new PhotoHandler(this);
        articleLoader = new ArticleLoader(getActivity(), handler);
        favoriteManager = new FavoriteStore(getActivity(), handler);
        commentManager = new CommentManager(getActivity(), handler);
        // Runs after the handler and managers exist, because article mode calls favoriteManager
        // and articleLoader straight away.
        loadArguments();
        backLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        originalTextButton.setOnClickListener(this);

        gestureDetector = new GestureDetector(getActivity(), gestureListener);
        // Taps on the pictures reach the detector; the pager still pages with the same touches.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

        // In list mode imageUrls is already filled, so the gallery appears now. In article mode
        // the list is still empty, so this call does nothing and the ARTICLE_LOADED branch calls
        // showGallery later.
        showGallery();


    }

    public void showGallery() {
        // Builds a fresh adapter on each call and jumps to currentPosition; with no URLs the pager
        // is left untouched.
        if (imageUrls.size() > 0) {
            adapter = new com.eldero.android.platform.widget.photoView.galleryWidget.GalleryPagerAdapter(getActivity(), imageUrls);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPosition);
            // From here on, swipes keep currentPosition and the captions in sync through
            // PagerListener.
            adapter.setOnItemChangeListener(new PagerListener(this));
        }
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new ToggleBarsListener(this);

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<String> urls = args.getStringArrayList("pic_imgs");
            // Defaults to 0 when "curPos" is absent; the other strings stay null when their keys
            // are missing.
            currentPosition = args.getInt("curPos", 0);
            pictureText = args.getString("picture_text");
            pictureTitle = args.getString("picture_title");
            resourceId = args.getString("resourceid");
            titleId = args.getString("titleid");
            listEntity = (InfoListEntity) args.getSerializable("listEntity");
            // List mode: a non-empty "pic_imgs" list is shown directly. The comment badge and the
            // comment, favorite, share and original-text buttons are hidden, so of the wired
            // controls only back and download remain.
            if ((urls != null && urls.size() > 0)) {
                commentCountText.setVisibility(View.GONE);
                commentButton.setVisibility(View.GONE);
                collectButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                originalTextButton.setVisibility(View.GONE);
                imageUrls.clear();
                imageUrls.addAll(urls);
                pictureCountText.setText(currentPosition + 1 + "/"
                        + imageUrls.size());// 显示当前图/所有图
                pictureTitleText.setText(pictureTitle);
                pictureTextView.setText(pictureText);
            } else {
                // This mode dereferences listEntity, so article-mode arguments must include
                // listEntity.
                collected = favoriteManager.isFavorite(titleId);
                listEntity.setCollection(collected);
                if (collected == true) {
                    collectButton
                            .setBackgroundResource(R.drawable.article_collectbtn_checked);
                } else {
                    collectButton
                            .setBackgroundResource(R.drawable.photo_collectbtn);
                }
                // The article arrives later as ARTICLE_LOADED in handleMessage2, which fills the
                // gallery and captions.
                articleLoader.requestArticle(titleId, resourceId);
            }
        }
    }

    public void exitPage() {
        // Inside the slide menu the page is not finished; the left menu is shown instead.
        if (inSlideMenu) {
            ((SlideMenuActivity) getActivity()).showLeftMenu();
        } else {
            // In article mode the updated listEntity, with its read and favorite flags, goes back
            // to the caller with result code 44 and "result" set to "readok".
            if (listEntity != null) {
                Intent intent = getActivity().getIntent();
                intent.putExtra("result", "readok");
                intent.putExtra("listEntity", listEntity);
                getActivity().setResult(44, intent);
            }
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.picture_back) {
            exitPage();
        } else if (view.getId() == R.id.picture_comment) {
            Intent in = new Intent(getActivity(), CommentListActivity.class);
            in.putExtra("titleid", titleId);
            in.putExtra("resourceid", resourceId);
            in.putExtra("ctype", "1");
            startActivity(in);
        } else if (view.getId() == R.id.picture_down) {
            if (imageUrls.size() > 0) {
                // Takes the pager's current item rather than currentPosition. Only URLs beginning
                // with "http:" start a download; any other starts nothing and shows no message.
                String url = imageUrls.get(viewPager.getCurrentItem());
                if (url.startsWith("http:"))
                    new DownloadThread(this, url).start();
            } else {
                ToastManager.getInstance().show("未加载出图片", getActivity());
            }
        } else if (view.getId() == R.id.picture_collect) {
            // Toggles the favorite. The collect button is hidden in list mode, so this runs only
            // in article mode, where listEntity is set. The button background and listEntity
            // follow the new state.
            if (collected) {
                collected = false;
                listEntity.setCollection(false);
                favoriteManager.removeFavorite(listEntity.getInfoId());
                collectButton.setBackgroundResource(R.drawable.photo_collectbtn);
                ToastManager.getInstance().show(
                        getString(R.string.favorite_cancle), getActivity());
            } else {
                favoriteManager.addFavorite(listEntity);
                collected = true;
                listEntity.setCollection(true);
                collectButton
                        .setBackgroundResource(R.drawable.article_collectbtn_checked);
                ToastManager.getInstance().show(
                        getString(R.string.favorite_success), getActivity());
            }

        } else if (view.getId() == R.id.picture_share) {

            // The share image path combines SAVE_PATH, "coolImage/", titleId and the page index.
            // For example, titleId "t" on page 2 gives "t2.png".
            String path = PlatformConfig.SAVE_PATH+"coolImage/";
            String name = titleId+currentPosition+".png";
            String picUrl="";
            PhotoInfo photoInfo=new PhotoInfo();
            // With no photos, photoInfo stays a fresh PhotoInfo and no image is saved, so the
            // sheet below opens at once.
            if(articleItems.size() > 0) {
                 picUrl= articleItems.get(currentPosition).getImageUrl();//获取分享的图片路径
                photoInfo =articleItems.get(currentPosition);
                // Saves asynchronously; the share sheet opens once the thread has written the
                // image (message 124).
                downloadImage(path,name,picUrl);//下载图片
            }
            String shareUrl = articleEntity.getUrl();
            // A null article URL becomes "", because buildShareText needs its length; setTitleUrl
            // still receives the raw value.
            if(shareUrl == null || "".equals(shareUrl)){
                shareUrl = "";
            }
            String shareText= buildShareText(photoInfo.getText(), shareUrl);//获取分享的文字

            //执行图文声明框的代码，包括概要，简述，图片，链接等
            OnekeyShare oks = new OnekeyShare();
            oks.setAddress("");
            oks.setTitle(articleEntity.getTitle());
            oks.setTitleUrl(articleEntity.getUrl());
            oks.setText(shareText);
            oks.setImagePath(path+name);
            //网址路径
            oks.setUrl(shareUrl);
            oks.setSilent(false);
            // 启动分享GUI
            if(articleItems.size() > 0) {
                // Shown later by handleMessage2 when message 124 arrives; a second share before
                // then replaces the waiting sheet.
                pendingShare = oks;
            } else {
                oks.show(getActivity());
            }

        }else if (view.getId() == R.id.picture_oritext) {
            // Opens the article's original URL in WrapFragmentActivity through a "bundle" extra;
            // with no original URL, a toast is shown instead.
            if (originalUrl != null && originalUrl.length() > 0 && !"".equals(originalUrl)) {
                Intent BAIntent = new Intent(getActivity(),WrapFragmentActivity.class);
                Bundle backBundle = new Bundle();
                backBundle.putString("hudongurl", originalUrl);
                backBundle.putString("title", "");
                backBundle.putBoolean("isShowTop", true);
                backBundle.putInt("backType", 2);
                BAIntent.putExtra("bundle", backBundle);
                BAIntent.putExtra("type", 9);
                startActivity(BAIntent);
            }else{
                ToastManager.getInstance().show(getString(R.string.article_no_original),getActivity());
            }

        }
    }

    @Override
    public void handleBack() {
        exitPage();
    }


    /**
     * 分享时生成分享文字，全文未超过140字符时，则以全文作为分享文字
     * 否则就截取至剩余空间，最后3个用...代替
     */
    private String buildShareText(final String content, final String link){
        // For example, a 20-character link leaves 120 characters. A 150-character content is cut
        // to 120, its last 3 characters become "..." unless the cut ends in "。", "." or "!", and
        // the result is 120 + 20 = 140 characters. Content of 120 characters or fewer is kept
        // whole. content and link must not be null.
        String shareText = "";
        // A link of 140 or more characters leaves no room, so the content is dropped.
        int leftCount = Math.max(0, 140 - link.length());
        shareText = content;
        if(shareText.length()>leftCount){
            shareText = content.substring(0,leftCount);
            // A cut shorter than 3 characters, for example the empty one left by a long link, gets
            // no "...".
            if(shareText.length()>=3&&!shareText.endsWith("。")&&!shareText.endsWith(".")&&!shareText.endsWith("!")){
                shareText = shareText.substring(0,shareText.length()-3)+"...";
            }
        }
        shareText +=link;
        return shareText;
    }

    public void downloadImage(final String path, final String name, final String picPathStr) {

        // Returns at once; the result comes back as message 124, which opens pendingShare.
        new SaveImageThread(this, picPathStr, path, name).start();

    }

}
