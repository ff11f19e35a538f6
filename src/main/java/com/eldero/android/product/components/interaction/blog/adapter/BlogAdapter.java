package com.eldero.android.product.components.interaction.blog.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.util.ViewFinder;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.interaction.blog.model.BlogEntity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists posts, showing either the post's own picture or a repost block with its picture, scaled to
 * fit a 160 dp box.
 */
public class BlogAdapter extends BaseAdapter {
	private ArrayList<BlogEntity> entities;
	private Activity activity;
	private double density;

	public BlogAdapter(Activity activity, ArrayList<BlogEntity> entities) {
		this.activity = activity;
		this.entities = entities;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Converts dp to pixels. For example, 320 dpi gives 2.0, so the picture box is 320 px.
		density = (double) dm.densityDpi / 160;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.microblog_home_fragment_item, null);
		}
		BlogEntity entity = entities.get(position);
		String headurl = entity.getHeadurl();
		String username = entity.getUsername();
		Long weibotime = entity.getWeibotime();
		String weibosubtext = entity.getWeibosubtext();
		String weibopic = entity.getWeibopic();
		String weibofrom = entity.getWeibofrom();
		String weibobigpic = entity.getWeibobigpic();
		String istransform = entity.getIstransform();
		String weibotext = entity.getWeibotext();

		ImageView headView = (ImageView) ViewFinder.find(convertView, R.id.weibohead_img);
		TextView nameView = (TextView) ViewFinder.find(convertView, R.id.weibo_name);
		TextView timeView = (TextView) ViewFinder.find(convertView, R.id.weibo_time);
		TextView contentView = (TextView) ViewFinder.find(convertView, R.id.weibo_content);
		ImageView picView = (ImageView) ViewFinder.find(convertView, R.id.weibo_pic);
		TextView fromView = (TextView) ViewFinder.find(convertView, R.id.weibo_source);
		// 如果是转发的微博
		RelativeLayout layout = (RelativeLayout) ViewFinder.find(convertView, R.id.istransform);
		TextView originView = (TextView) ViewFinder.find(convertView, R.id.base_weibo_content);
		ImageView originPicView = (ImageView) ViewFinder.find(convertView, R.id.base_weibo_pic);

		// Both branches set every visibility, so a recycled row never keeps the other layout.
		if ("true".equals(istransform)) {
			layout.setVisibility(View.VISIBLE);
			picView.setVisibility(View.GONE);
			originView.setText(Html.fromHtml(highlightLinks(weibotext)));
			ImageLoader.loadImage(weibopic, originPicView, new TransformPicLoadListener(this, originPicView));
			originPicView.setOnClickListener(new BigPicClickListener(this, weibobigpic));
		} else {
			layout.setVisibility(View.GONE);
			picView.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(weibopic, picView, new PicLoadListener(this, picView, picView));
			picView.setOnClickListener(new PicClickListener(this, weibobigpic));
		}
		ImageLoader.loadImage(headurl, headView, new HeadLoadListener(this, headView));
		nameView.setText(username);
		timeView.setText(DateUtils.formatDate(weibotime));
		// 文本链接处理
		contentView.setText(Html.fromHtml(highlightLinks(weibosubtext)));

		fromView.setText("来自：" + Html.fromHtml(weibofrom));
		return convertView;
	}

	/**
	 * Splits the URLs on ";". For example, "a.jpg;b.jpg" becomes two entries. Java's split drops
	 * trailing empty entries but keeps a leading one.
	 */
	void openPicViewer(String picUrl) {
		ArrayList<String> list = new ArrayList<String>();
		if (picUrl.indexOf(";") != -1) {
			String[] picArrays = picUrl.split(";");
			for (int i = 0; i < picArrays.length; i++) {
				list.add(picArrays[i]);
			}
		} else {
			list.add(picUrl);
		}
		Intent picIntent = new Intent(activity, WrapFragmentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("pic_imgs", list);
		picIntent.putExtra("bundle", bundle);
		picIntent.putExtra("type", 13);
		activity.startActivity(picIntent);
	}

	/**
	 * Shrinks the bitmap so that its longer side fits the 160 dp box, keeping the aspect ratio.
	 * Bitmaps smaller than the box on both sides are returned as they are, never enlarged. For
	 * example, at a density of 2.0, a 640x480 bitmap gives scales of 0.5 and 0.667, is scaled by
	 * 0.5, and becomes 320x240.
	 */
	Bitmap scaleBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = 0;
		float scaleHeight = 0;
		scaleWidth = (float) ((160 * density) / width);
		scaleHeight = (float) ((160 * density) / height);
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		if (scaleWidth <= 1 && scaleHeight <= 1) {
			if (width >= height) {
				matrix.postScale(scaleWidth, scaleWidth);
			} else if (width < height) {
				matrix.postScale(scaleHeight, scaleHeight);
			}
		} else if (scaleWidth <= 1 && scaleHeight > 1) {
			matrix.postScale(scaleWidth, scaleWidth);
		} else if (scaleWidth > 1 && scaleHeight <= 1) {
			matrix.postScale(scaleHeight, scaleHeight);
		} else {
			return bitmap;
		}
		Bitmap bitmaps = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return bitmaps;
	}

	/**
	 * Colors topics, links and mentions by wrapping them in font tags for Html.fromHtml.
	 */
	private String highlightLinks(String text) {
		Pattern topicPattern = Pattern.compile("#[^#]*#");
		Pattern urlPattern = Pattern.compile("http://[^ ]*");
		Pattern atPattern = Pattern.compile("@[^ ]*");

		// All matchers read the original text, so tags added by earlier replacements are never
		// matched again.
		Matcher topicMatch = topicPattern.matcher(text);
		Matcher urlMatch = urlPattern.matcher(text);
		Matcher atMatch = atPattern.matcher(text);
		while (topicMatch.find()) {
			String str = topicMatch.group();
			// String.replace changes every copy of the match, not only the one that was found.
			text = text.replace(str, "<font color='#3B9AC6'>" + str + "</font>");
		}
		while (urlMatch.find()) {
			String str = urlMatch.group();
			text = text.replace(str, "<font color='#3B9AC6'>" + str + "</font>");
		}
		while (atMatch.find()) {
			String str = atMatch.group();
			text = text.replace(str, "<font color='#3B9AC6'>" + str + "</font>");
		}

		return text;
	}
}
