/*
 * Runs once on its own thread: it fetches a JSON list, downloads each image and then swaps in the
 * new set. The preference index names the active cache folder, 1 or 2. New files go into the other
 * folder, so the active one is untouched until index is written at the end. Message 123 goes to
 * the handler whether or not the work succeeded.
 */
package com.eldero.android.product.components.base.splash.model;

import android.os.Handler;

import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.product.api.UrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 从服务器获取欢迎页数据：图片存入另一个缓存目录，文字存入数据库，完成后切换目录并发送 123
 */
class SplashLoadThread extends Thread {
    final SplashModel model;
    final Handler handler;

    SplashLoadThread(SplashModel model, Handler handler) {
        this.model = model;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            JSONArray items = new JSONObject(new String(read(UrlBuilder.getInstance().buildPlainUrl()), "UTF-8")).getJSONArray("resource");
            // An unset index defaults to 1. Index 1 gives next 2 and the folder CACHE_DIR + 2/;
            // index 2 gives next 1.
            int index = (int) PreferenceUtils.get(model.context, "index", 1);
            int next = index == 1 ? 2 : 1;
            File dir = new File(PlatformConfig.CACHE_DIR + next + "/");
            dir.mkdirs();
            for (File old : dir.listFiles()) {
                old.delete();
            }
            ArrayList<SplashEntity> entities = new ArrayList<SplashEntity>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                SplashEntity entity = new SplashEntity();
                entity.setText(item.optString("text"));
                entity.setImgurl(model.prefix + item.getString("imgurl"));
                // Image i is saved as i.jpg, so file names follow the order of the JSON array and
                // of the saved rows.
                FileOutputStream out = new FileOutputStream(new File(dir, i + ".jpg"));
                out.write(read(entity.getImgurl()));
                out.close();
                entities.add(entity);
            }
            // Rows are replaced and index switched only after every download has finished; an
            // exception earlier leaves the old rows and old index in place.
            model.dbUtils.deleteAll(SplashEntity.class);
            model.dbUtils.saveAll(entities);
            PreferenceUtils.put(model.context, "index", next);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(123);
    }

    /**
     * Reads the whole response body into memory, with 10 second connect and read timeouts. Any I/O
     * error propagates to the catch in run.
     */
    private byte[] read(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        conn.disconnect();
        return out.toByteArray();
    }
}
