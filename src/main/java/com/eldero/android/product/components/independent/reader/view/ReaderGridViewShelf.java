package com.eldero.android.product.components.independent.reader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.eldero.android.R;

/**
 * 书架样式的gridview
 */
public class ReaderGridViewShelf extends GridView {
	/**
	 * Decoded once here; its height sets every child's row height and the step between painted
	 * shelf rows.
	 */
	private Bitmap shelfBitmap;

	public ReaderGridViewShelf(Context context, AttributeSet attrs) {
		super(context, attrs);
		shelfBitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.reader_bookshelf);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			View gridView = this.getChildAt(i);
			// Setting the params asks for another layout, so only a child of another height gets them.
			if (gridView.getLayoutParams().height != shelfBitmap.getHeight()) {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(gridView.getLayoutParams());
			params.height = shelfBitmap.getHeight();
			gridView.setLayoutParams(params);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Shelf rows start at the first child's top, so they scroll with the items. With no
		// children, painting starts at 0.
		int top = this.getChildCount() > 0 ? this.getChildAt(0).getTop() : 0;
		int bitmapW = shelfBitmap.getWidth(); // 背景图片的宽度
		int bitmapH = shelfBitmap.getHeight();
		int canvasWidth = this.getWidth(); // 控件的宽度
		int canvasHeight = this.getHeight();
		// Rows stack one bitmap height apart until the bottom of the view, and the last row may be
		// cut off.
		for (int height = top; height < canvasHeight; height += bitmapH) {
			for (int i = 0; i < canvasWidth; i += bitmapW) {
				drawBitmapRegion(canvas, shelfBitmap, 0, height, canvasWidth,
						shelfBitmap.getHeight(), 0, 0);
			}
		}
		// Children are drawn after the shelf so the items sit on top of it.
		super.dispatchDraw(canvas);
	}

	/**
	 * 拷贝指定bitmap区域
	 * 
	 * @param defaultCanvas
	 *            画布
	 * @param bm
	 *            源bitmap
	 * @param per_x
	 *            绘制绘制起始位置X
	 * @param per_y
	 *            Y
	 * @param extendX
	 *            向右扩展或缩放到X 右边
	 * @param extendY
	 *            向下扩展或缩放到Y 下边
	 * @param srcX
	 *            被截bitmap的x坐标
	 * @param srcY
	 *            Y
	 */
	public static void drawBitmapRegion(Canvas defaultCanvas, Bitmap bm,
			int per_x, int per_y, int extendX, int extendY, int srcX, int srcY) {
		// Source and destination are the same size, so the region is copied unscaled. For example,
		// per_x 0, per_y 120, extendX 480, extendY 100 copies (0,0,480,100) of the bitmap onto
		// (0,120,480,220).
		Rect src = new Rect();
		Rect dst = new Rect();
		src.left = srcX; // 距离源图片左边界向右的位置
		src.top = srcY; // 距离源图片上边界向下的位置
		src.right = srcX + extendX; // 源图片的右边界
		src.bottom = srcY + extendY; // 源图片的底边界

		dst.left = per_x; // 距离画布左边往右的距离
		dst.top = per_y; // 距离画布上边往下的距离
		dst.right = per_x + extendX; // 距离画布左边扩展或缩放到指定右边的距离
		dst.bottom = per_y + extendY; // 距离画布上边扩展或缩放到指定底边的距离
		defaultCanvas.drawBitmap(bm, src, dst, null); // 拷贝
	}

	/**
	 * 获取书架图片的高度
	 * 
	 * @return
	 */
	public int getCenterHeight() {
		return shelfBitmap.getHeight();
	}
}
