/*
 * Bridge object that page scripts call to open the picture viewer. getUrl keeps the viewable
 * images in page order and finds the tapped image's position among them. It then starts
 * WrapFragmentActivity with the list, the position, the caption and the title in a bundle.
 */
package com.eldero.android.product.components.base.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eldero.android.product.components.WrapFragmentActivity;

import java.util.ArrayList;

public class PictureJsInterface {
	private Activity activity;
	/**
	 * These fields persist between calls. pictureText and pictureTitle keep earlier values when
	 * the new info has fewer parts, and currentIndex keeps its earlier value when url matches no
	 * entry.
	 */
	private String pictureText;
	private String pictureTitle;
	private String currentUrl;
	private int currentIndex;
	private boolean hasDivider = false;

	public PictureJsInterface(Activity context) {
		this.activity = context;
	}

	/**
	 * 图片点击查看
	 * @param imgUrl 所有图片路径.用";"分隔
	 * @param url 当前图片路径.
	 * @param pictureInfo 图片说明和标题.用";"分隔
	 */
	@JavascriptInterface
	public void getUrl(String imgUrl, String url, String pictureInfo) {
		currentUrl = url;
		// Example: "caption;headline" gives text "caption" and title "headline". An empty string
		// splits into one empty part, so the text becomes "" and the title is left as it was.
		String[] pictureInfos = pictureInfo.split(";");
		if (pictureInfos.length > 0) {
			pictureText = pictureInfos[0];
		}
		if (pictureInfos.length > 1) {
			pictureTitle = pictureInfos[1];
		}
		
		Intent intent = new Intent(activity,WrapFragmentActivity.class);
		
		//imgUrl用";"点开.
		String[] arrImgsUrl = imgUrl.split(";");
		//下面for循环的作用是:把当URL地址点击后的图片位置找出来.
		/*------处理文章里会有一段图片先后的分隔线问题(start)------*/
		ArrayList<String> lPicUrl = new ArrayList<String>();
		// Divider images are dropped from the list; the position is the one in the list kept.
		for (int indexTmp = 0; indexTmp < arrImgsUrl.length; indexTmp++) {
			// 分隔符：file:///android_asset/images/line.png
			if (!"file:///android_asset/images/line.png".equals(arrImgsUrl[indexTmp])) {
				lPicUrl.add(arrImgsUrl[indexTmp]);
			} else {
				hasDivider = true;
			}

			// The index is taken after the add, so it is a position in the kept list: for
			// "a;<divider>;b" with url "b", the list is [a, b] and currentIndex is 1. A url that
			// appears more than once takes its last position.
			if (currentUrl.equals(arrImgsUrl[indexTmp])) {
				currentIndex = lPicUrl.size() - 1;
			}
		}
		/*------处理文章里会有一段图片先后的分隔线问题(end)------*/
		
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("pic_imgs", lPicUrl);
		bundle.putInt("curPos", currentIndex);
		bundle.putString("picture_text", pictureText);
		bundle.putString("picture_title", pictureTitle);
		intent.putExtra("bundle", bundle);
		intent.putExtra("type", 13);
		activity.startActivity(intent);
	}
}
