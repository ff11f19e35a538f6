/*
 * Runs a full-screen splash slideshow inside its host activity and lets the user save the slide on
 * screen or skip to the next activity. After the activity is created, it reads the target activity
 * name and binds the views. It then picks images either from a local cache folder or from three
 * bundled drawables, and starts SplashSlideTask on a Handler. SplashHandler, SplashSlideTask and
 * the two click listeners read and write this fragment's package-private fields directly, all on
 * the thread the Handler was created on. The slideshow reposts itself every three seconds until
 * onDestroy removes it.
 */
package com.eldero.android.product.components.base.splash.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageSwitcher;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.base.splash.model.SplashEntity;
import com.eldero.android.product.components.base.splash.model.SplashModel;

import java.util.ArrayList;

/**
 * 欢迎页，播放图片、展示文字，保存图片，跳过
 */

public class SplashFragment extends Fragment {
    /**
     * imageCount bounds currentIndex. currentIndex is the next slide to show, so once a slide has
     * been shown it points one past the visible slide.
     */
    int imageCount = 3;// 图片数量
    int currentIndex = 0;// 当前图片index
    /**
     * True means slides come from cachePaths with captions from entities; false means they come
     * from defaultImages.
     */
    boolean hasCache = false;
    final int[] defaultImages = { R.drawable.splash1, R.drawable.splash2, R.drawable.splash3 };
    ArrayList<String> cachePaths = new ArrayList<String>();
    ArrayList<SplashEntity> entities = new ArrayList<SplashEntity>();

    private RelativeLayout downloadLayout;
    public TextView jumpView;

    private View rootView;
    ImageSwitcher imageSwitcher;
    TextSwitcher titleSwitcher;

    String targetActivity = "";

    Handler handler;
    Runnable slideTask;
    SplashModel model;

    public View.OnClickListener jumpListener = new SplashSkipListener(this);// 跳过监听

    public View.OnClickListener downloadListener = new SplashSaveListener(this);// 下载监听

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().getWindow().setBackgroundDrawable(null);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        rootView = inflater.inflate(R.layout.splash, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // bindViews must run before loadData because it creates model, which loadData uses, and
        // the switchers that the slide task fills.
        readArguments();
        bindViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        // Without removing it, the self-reposting slide task would keep running against the
        // destroyed fragment.
        handler.removeCallbacks(slideTask);
        super.onDestroy();
    }

    private void bindViews() {
        model = new SplashModel(getActivity());
        titleSwitcher = (TextSwitcher) rootView.findViewById(R.id.splash_title);
        downloadLayout = (RelativeLayout) rootView.findViewById(R.id.splash_download);
        jumpView = (TextView) rootView.findViewById(R.id.splash_filpin);
        imageSwitcher = (ImageSwitcher) rootView.findViewById(R.id.splash_bgimg);

        imageSwitcher.setFactory(new SplashImageFactory(this));
        titleSwitcher.setFactory(new SplashTextFactory(this));

        jumpView.setOnClickListener(jumpListener);
        downloadLayout.setOnClickListener(downloadListener);
    }

    /**
     * reading target activity from fragment arguments
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments targetActivity stays empty, and SplashSkipListener uses it as the
        // class name as it is.
        if (null != bundle) {
            targetActivity = bundle.getString("targetActivity");
        }
    }

    /**
     * 加载内容
     */
    @SuppressLint("HandlerLeak")
    private void loadData() {
        cachePaths = model.getCachedImagePaths();

        // Example: five cached files give imageCount 5 with captions from the database, while an
        // empty folder gives imageCount 3 from defaultImages.
        if (cachePaths != null && cachePaths.size() > 0) {
            entities = model.getCachedEntities();
            imageCount = cachePaths.size();
            hasCache = true;
        } else {
            imageCount = defaultImages.length;
            hasCache = false;
        }

        handler = new SplashHandler(this);

        model.loadAsync(handler);// 异步加载数据

        slideTask = new SplashSlideTask(this);

        handler.post(slideTask);// 开始播放

    }
}
