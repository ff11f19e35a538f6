/*
 * Vertical index bar that draws # and A to Z in equal cells. A touch maps its y position to a cell
 * and draws that letter into a bitmap for the preview ImageView. If alphaIndexer has a row for the
 * letter, the list scrolls there. Lifting or cancelling hides the preview. init must run before
 * any touch, and touches are ignored until setHight supplies the laid-out height.
 */
package com.eldero.android.product.components.independent.numList.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.HashMap;

/**
 * 竖排的 #、A-Z 字母索引条：按下或滑到某个字母时，列表跳到该字母的第一行，
 * 并在位置提示图上显示这个字母，松开后提示消失
 */
public class QuickAlphabeticBar extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private ImageView positionView;
	private ListView listView;
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	private int hight;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public QuickAlphabeticBar(Context context) {
		super(context);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Activity activity, ImageView positionView) {
		this.positionView = positionView;
		positionView.setVisibility(View.GONE);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * activity.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setHight(int hight) {
		this.hight = hight;
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Divides the current height by the 27 letters, so at 540 px each letter gets a 20 px
		// cell.
		float cell = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// Subtracting half of ascent plus descent moves the baseline so that the glyph's
			// middle, not its baseline, sits at the cell centre.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (hight > 0) {
				// With hight 540, a touch at y = 95 gives 95 / 20 = 4.75, so index 4 and letter D;
				// a y above the top or below the bottom is clamped to # or Z.
				int index = (int) (event.getY() / (hight / (float) LETTERS.length));
				String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
				showLetter(letter);
				Integer position = alphaIndexer.get(letter);
				if (position != null && listView != null) {
					listView.setSelection(position);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			positionView.setVisibility(View.GONE);
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/**
	 * 把字母画成位置提示图
	 */
	private void showLetter(String letter) {
		// The preview is a square four times the bar's text size, for example 48 px for 12 sp at a
		// scaled density of 1, with its letter at half that size.
		int size = (int) (paint.getTextSize() * 4);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(0x99000000);
		Paint big = new Paint(paint);
		big.setColor(Color.WHITE);
		big.setTextSize(size / 2f);
		canvas.drawText(letter, size / 2f, size / 2f - (big.ascent() + big.descent()) / 2, big);
		positionView.setImageBitmap(bitmap);
		positionView.setVisibility(View.VISIBLE);
	}
}
