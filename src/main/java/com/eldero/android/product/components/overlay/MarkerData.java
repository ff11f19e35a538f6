/*
 * Width and height are taken from the bitmap passed to the constructor and are not changed by
 * setBitmap, which replaces only the image and its key; a null bitmap fails at getWidth.
 */
package com.eldero.android.product.components.overlay;

import android.graphics.Bitmap;

import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;

/**
 * 街景上的一个标注：位置、名称、图片（key 标识图片）、大小与离地高度
 */
public class MarkerData {

	GeoPoint point;
	String name;
	Bitmap bitmap;
	String key;
	int width;
	int height;
	float heightOffset;

	public MarkerData(GeoPoint point, String name, Bitmap bitmap, float heightOffset) {
		this.point = point;
		this.name = name;
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
		this.heightOffset = heightOffset;
		// The marker's name doubles as its initial key.
		setBitmap(bitmap, name);
	}

	public void setBitmap(Bitmap bitmap, String key) {
		this.bitmap = bitmap;
		this.key = key;
	}
}
