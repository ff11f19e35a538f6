/*
 * Sets up process-wide state when the application starts and runs background book downloads for
 * the bookshelf. onCreate records the files directory and gives the shared ImageLoader memory and
 * disk caching by default. Unless push was turned off, it also registers for push and stores the
 * outcome in the same preference. downloadBook writes a book file under AppConfig.SAVE_PATH on its
 * own thread, keeps the book's state in BookDao and reports progress and the result to the handler
 * from setDownloadHandler, which must be set before a download starts.
 */
package com.eldero.android.product.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.receiver.PushManager;
import com.eldero.android.product.components.independent.reader.dao.BookDao;
import com.eldero.android.product.components.independent.reader.model.entity.BookEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口：初始化图片加载，注册推送，保存定位信息
 */
public class MyApplication extends Application {

    public static double latitude;
    public static double longitude;
    /** 应用文件目录 */
    public static String filePath;
    /** 定位结果：city、latlng */
    public Map<String, Object> locationInfo = new HashMap<String, Object>();
    /** 书架：接收书籍下载的消息 103 进度、104 完成、105 失败 */
    private Handler downloadHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        filePath = getFilesDir().getPath();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        // ImageLoader refuses display calls until init has run, so it is configured here, before
        // any activity uses it.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build());
        // 推送默认开启：用户未在设置中关闭时注册，结果如设置页一样记入 issetting_pushopen（0 开启，111 失败）
        final SharedPreferences sp = getSharedPreferences("config_info", MODE_PRIVATE);
        if (sp.getBoolean("issetting_pushopen", true)) {
            // The Handler is created on the main thread here, so handleMessage runs there. Message
            // codes other than 0 and 111 leave the preference untouched.
            new PushManager(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0 || msg.what == 111) {
                        sp.edit().putBoolean("issetting_pushopen", msg.what == 0).commit();
                    }
                }
            }, this);
            PushManager.registerPush();
        }
    }

    public void setDownloadHandler(Handler downloadHandler) {
        this.downloadHandler = downloadHandler;
    }

    /** 后台下载书籍到 AppConfig.SAVE_PATH，下载状态与本地版本记入书架数据库 */
    public void downloadBook(final BookEntity book, final String url, final int position) {
        final BookDao dao = new BookDao(this);
        // State "2" is saved before the thread starts, so the shelf shows the book as downloading
        // at once. It becomes "1" on success or "0" after an IOException.
        book.setDownloadState("2");
        dao.saveState(book);
        new Thread() {
            @Override
            public void run() {
                File file = new File(AppConfig.SAVE_PATH + "book_source" + book.getResourceId() + ".pdf");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    long total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int sent = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Percent of getContentLength. Example: total 200000 with 8192 bytes read
                        // gives 819200 / 200000 = 4. When the length is unknown (-1), total is not
                        // positive, progress stays 0 and only one 103 message is sent.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Sends one message per change in whole percent rather than one per buffer
                        // read.
                        if (progress != sent) {
                            sent = progress;
                            Message msg = downloadHandler.obtainMessage(103);
                            Bundle data = new Bundle();
                            data.putInt("progressnum", progress);
                            data.putString("resourceId", book.getResourceId());
                            data.putString("parId", book.getParentId());
                            msg.setData(data);
                            msg.sendToTarget();
                        }
                    }
                    out.close();
                    in.close();
                    book.setDownloadState("1");
                    book.setChangeTime(book.getUpdateTime());
                    dao.saveState(book);
                    downloadHandler.obtainMessage(104, position, 0).sendToTarget();
                } catch (IOException e) {
                    // Deletes the partial file so no incomplete book stays at that path. The
                    // position in arg1 lets the handler find the shelf row.
                    file.delete();
                    book.setDownloadState("0");
                    dao.saveState(book);
                    downloadHandler.obtainMessage(105, position, 0).sendToTarget();
                }
            }
        }.start();
    }
}
