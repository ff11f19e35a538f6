package com.eldero.android.product.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口：初始化图片加载，保存定位信息
 */
public class MyApplication extends Application {

    public static double latitude;
    public static double longitude;
    /** 应用文件目录 */
    public static String filePath;
    /** 定位结果：city、latlng */
    public Map<String, Object> locationInfo = new HashMap<String, Object>();

    @Override
    public void onCreate() {
        super.onCreate();
        filePath = getFilesDir().getPath();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build());
    }
}
