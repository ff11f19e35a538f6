/*
 * Draws a filled circle and, once progress is above zero, a ring around it, an arc from the top
 * sweeping in proportion to progress out of maxProgress, and a centred percentage label. Colours,
 * radius and stroke width come from styled attributes read in the constructor, and init then
 * builds the four paints from those values, so initAttrs must run first. onDraw recomputes the
 * centre from the current size on every frame, and setProgress stores the value and schedules a
 * redraw.
 */
package com.eldero.android.product.components.independent.reader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eldero.android.R;

/**
 * 圆环
 */
public class ReaderTasksCompletedView extends View {

	// 画实心圆的画笔
	private Paint circlePaint;
	// 画圆环的画笔
	private Paint ringPaint;
	// 画圆弧的画笔
	private Paint arcPaint;
	// 画字体的画笔
	private Paint textPaint;
	// 圆形颜色
	private int circleColor;
	// 圆环颜色
	private int ringColor;
	// 圆弧颜色
	private int arcColor; 
	// 半径
	private float radius;
	
	/**
	 * Radius of the ring's centre line: the stroke is centred on this path, so its inner edge
	 * meets the filled circle at radius and its outer edge reaches radius + strokeWidth; e.g. 80
	 * and 10 give 85.
	 */
	private float arcRadius;
	// 圆环宽度
	private float strokeWidth;

	private int centerX;

	private int centerY;

	/**
	 * Values at or below zero draw only the filled circle, with no ring, arc or label.
	 */
	private int progress;

	private int maxProgress = 100;

	// 字的长度
	private float textWidth;
	// 字的高度
	private float textHeight;

	// 自定义的圆环的构造函数
	public ReaderTasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 获取自定义的属性
		initAttrs(context, attrs);
		init();
	}

	/**
	 * Values are read by their position in the styleable array, falling back to a red ring, radius
	 * 80, stroke 10 and a white circle and arc when an attribute is unset.
	 */
	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.ReaderTasksCompletedView, 0, 0);
		ringColor = typedArray.getColor(0, 0xFFFF0000);
		radius = typedArray.getDimension(1, 80.0f);
		strokeWidth = typedArray.getDimension(2, 10.0f);
		circleColor = typedArray.getColor(3, 0xffffffff);
		arcColor = typedArray.getColor(4, 0xffffffff);
		arcRadius = radius + strokeWidth / 2;
	}

	private void init() {
		// 实心圆的画笔
		circlePaint = new Paint();
		// 抗锯齿
		circlePaint.setAntiAlias(true);
		// 实心圆的颜色
		circlePaint.setColor(circleColor);
		circlePaint.setStyle(Paint.Style.FILL);

		// 圆环的画笔
		ringPaint = new Paint();
		// 抗锯齿
		ringPaint.setAntiAlias(true);
		// 圆环的颜色
		ringPaint.setColor(ringColor);
		// 空心
		ringPaint.setStyle(Paint.Style.STROKE);
		// 圆环的宽度
		ringPaint.setStrokeWidth(strokeWidth);

		// 圆弧的画笔
		arcPaint = new Paint();
		// 抗锯齿
		arcPaint.setAntiAlias(true);
		// 圆弧的颜色
		arcPaint.setColor(arcColor);
		// 空心
		arcPaint.setStyle(Paint.Style.STROKE);
		// 圆弧的宽度
		arcPaint.setStrokeWidth(strokeWidth);

		textPaint = new Paint();
		// 抗锯齿
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		// The label is always white, whatever the attributes say.
		textPaint.setARGB(255, 255, 255, 255);
		// 字体大小
		textPaint.setTextSize(radius / 2);

		// Text height is descent minus ascent, rounded up; onDraw places the baseline a quarter of
		// it below the centre to roughly centre the label vertically.
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Taken from the current size on each draw, so a resized view stays centred.
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;

		// 画实心圆
		canvas.drawCircle(centerX, centerY, radius, circlePaint);
		// 画圆环
		if (progress > 0) {
			// Bounding square of side 2 * arcRadius around the centre, the same circle the ring
			// uses, so the arc lies exactly over the ring.
			RectF oval = new RectF();
			// 设置个新的长方形，扫描测量
			oval.left = (centerX - arcRadius);
			// 设置个新的长方形，扫描测量
			oval.top = (centerY - arcRadius);
			// 设置个新的长方形，扫描测量
			oval.right = (arcRadius * 2 + (centerX - arcRadius));
			// 设置个新的长方形，扫描测量
			oval.bottom = (arcRadius * 2 + (centerY - arcRadius));
			
			// 画圆环
			canvas.drawCircle(centerX, centerY, radius + strokeWidth / 2,
					ringPaint);
			// Start angle -90 is the top; the sweep is 360 * progress / maxProgress, e.g. 25 of
			// 100 gives 90 degrees, ending at the right. The float casts keep the ratio from being
			// truncated to 0.
			canvas.drawArc(oval, -90,
					360 * ((float) progress / (float) maxProgress), false,
					arcPaint);

			// 字
			String percentText = progress + "%";
			textWidth = textPaint.measureText(percentText, 0,
					percentText.length());
			canvas.drawText(percentText, centerX - textWidth / 2, centerY
					+ textHeight / 4, textPaint);
		}
	}

	/**
	 * postInvalidate lets this be called from a thread other than the UI thread.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}
}
