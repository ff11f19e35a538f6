/*
 * Computes and clears the app's on-disk caches and reports back through a Handler.
 * calculateCacheSize starts a CacheSizeThread that posts the size as a message. The inner
 * ClearCacheTask deletes the cache directories off the main thread and posts a completion message.
 * Both rely on handler, so the Handler constructor must be used before either runs.
 */
package com.eldero.android.product.application.feedback;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.utils.FileNameUtil;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.util.PlatformConfig;

public class CacheManager {
	Handler handler;

	public CacheManager(Handler handler) {
		this.handler = handler;
	}

	//无参构造
	public CacheManager() {
	}

	/**
	 * 计算缓存大小
	 */
	public void calculateCacheSize() {
		CacheSizeThread cacheSizeThread = new CacheSizeThread(this);
		cacheSizeThread.start();
	}

	/**
	 * 清楚缓存文件
	 */
	public class ClearCacheTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return clearCacheFiles(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onCacheCleared(result);
		}

		protected String clearCacheFiles(String... params) {
			FileNameUtil.deleteFile(PlatformConfig.IMAGE_CACHE_PATH);// 清理图片缓存
			FileNameUtil.deleteFile(PlatformConfig.WEB_CACHE_PATH);// 删除web缓存
			FileNameUtil.deleteFile(PlatformConfig.DATA_CACHE_PATH);// 清理请求到的内容缓存（json等格式）
			FileNameUtil.deleteFile(PlatformConfig.TEMP_CACHE_PATH);// 清理临时文件
			FileNameUtil.deleteFile(PlatformConfig.LOG_CACHE_PATH);// 清理错误日志
			ImageLoader.clearCache();// 清除内存中的缓存图片
			return "success";
		}

		// 刷新信息
		protected void onCacheCleared(String result) {
			// clearCacheFiles returns "success" whenever it finishes, so every completed clear
			// sends a message with what 789 to the handler.
			if ("success".equals(result)) {
				Message msg = new Message();
				msg.what = 789;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}

	}

}
