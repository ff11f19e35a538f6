/*
 * Runs on its own thread to measure the cache directory, creating it first if absent, and sends a
 * readable size string to the CacheManager's handler as a message with what 1.
 */
package com.eldero.android.product.application.feedback;

import android.os.Message;

import com.eldero.android.platform.utils.FileNameUtil;
import com.eldero.android.platform.util.PlatformConfig;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 计算缓存目录大小的线程
 */
class CacheSizeThread extends Thread {
	final CacheManager cacheManager;

	CacheSizeThread(CacheManager cacheManager2) {
		cacheManager= cacheManager2;
	}

	/**
	 * 计算缓存大小并通知界面
	 */
	@Override
	public void run() {
		DecimalFormat df = new DecimalFormat("#,##0.00");
		File file = new File(PlatformConfig.CACHE_DIR);
		String cacheSize = "";
		if (!file.exists()) {
			file.mkdirs();
		}
		double size = FileNameUtil.getFileSize(file);
		// The size is treated as megabytes. For example, 2.5 formats as "2.50MB", and 0.25 becomes
		// 256 and formats as "256.00KB". A size of exactly 0 leaves an empty string.
		if (size >= 1) {
			cacheSize = df.format(size) + "MB";
		} else if (size != 0) {
			size = size * 1024;
			cacheSize = df.format(size) + "KB";
		}
		Message msg = new Message();
		msg.obj = cacheSize;
		msg.what = 1;
		cacheManager.handler.sendMessage(msg);
	}
}
