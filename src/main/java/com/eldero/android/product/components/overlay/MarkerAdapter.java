/*
 * Exposes one MarkerData to the street-view SDK as an item marker. Point, bitmap and key are read
 * from the data on each call, so a later setBitmap on that data changes what this adapter returns.
 */
package com.eldero.android.product.components.overlay;

import android.graphics.Bitmap;

import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;
import com.tencent.tencentmap.streetviewsdk.overlay.model.ItemModel;

/**
 * 把一个标注的位置与当前图片交给街景
 */
class MarkerAdapter implements ItemModel.IItemMarkerAdapter {

	final MarkerData marker;

	MarkerAdapter(MarkerOverlay overlay, MarkerData marker) {
		this.marker = marker;
	}

	@Override
	public GeoPoint getPosition() {
		return marker.point;
	}

	@Override
	public Bitmap getMarker() {
		return marker.bitmap;
	}

	@Override
	public String getMarkerUID() {
		return marker.key;
	}
}
