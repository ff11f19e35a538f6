/*
 * Street-view overlay over a list of MarkerData. size gives the marker count, and getItem builds a
 * model per index: a MarkerItemModel with a MarkerAdapter and a drop-and-bounce animation. onTap
 * swaps the tapped marker's bitmap for a copy and redraws that marker.
 */
package com.eldero.android.product.components.overlay;

import android.graphics.Bitmap;

import com.tencent.tencentmap.streetviewsdk.animation.AnimGLSet;
import com.tencent.tencentmap.streetviewsdk.animation.ScaleResumeAnimGL;
import com.tencent.tencentmap.streetviewsdk.animation.TranslateAnimGL;
import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;
import com.tencent.tencentmap.streetviewsdk.overlay.model.ItemModel;

import java.util.ArrayList;

public class MarkerOverlay extends ItemizedOverlay {

	/**
	 * The caller's list is kept, not copied, so later changes to it change what the overlay shows.
	 */
	private ArrayList<MarkerData> markers;

	public MarkerOverlay(ArrayList<MarkerData> markers) {
		this.markers = markers;
	}
	
	@Override
	public int size() {
		return this.markers.size();
	}
	
	
	@Override
	public void onTap(int index, float x, float y) {
		// The tapped marker gets a copy of its own bitmap.
		Bitmap bMap = Bitmap.createBitmap(markers.get(index).bitmap);
		markers.get(index).setBitmap(bMap, bMap.toString());
		// Only the tapped index is refreshed, after its bitmap has been replaced.
		refresh(index);
	}
	
	
	@Override
	public ItemModel getItem(int index) {

		MarkerData marker = markers.get(index);

		// A null entry in the list yields no model.
		if (marker == null) {

			return null;

		} else {

			ItemModel model = new MarkerItemModel (marker.width, marker.height, marker.heightOffset);

			model.setAdapter(new MarkerAdapter(this, marker));

			TranslateAnimGL translateAnimation = new TranslateAnimGL(0, 0, 180, 0, 400); //定义动画效果，从初始高度 180 下落时间 0.4s 至目的高度0
			
			//定义缩放回弹动画效果
			ScaleResumeAnimGL scaleResumeAnimation = new ScaleResumeAnimGL(1, 1, 1, 0.7f, 100, 100);
			model.startAnim(new AnimGLSet(translateAnimation, scaleResumeAnimation));//开始动画

			return model;
		}

	}
	
	private class MarkerItemModel extends ItemModel{
		
		private float heightOffset;
		
		
		public MarkerItemModel(int width, int height, float heightOffset) {
			super(width, height);
			this.heightOffset = heightOffset;
		}

		/**
		 * Scale grows linearly with the radius and ignores distance: radius 1 gives 1.0, radius 2
		 * gives 1.2, and radius 0 gives 0.8.
		 */
		@Override
		public float onGetItemScale(double distance, float detestRadius) {
			return 1.0f + (0.2f * (detestRadius - 1.0f));
		}
		
		@Override
		protected float onGetItemHeightOffset() {
			return heightOffset;
		}
		
	}
	
}
