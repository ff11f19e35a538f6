/*
 * Pages through an array of image URLs, inflating one page per URL and loading each image
 * asynchronously into that page's ImageView through a GuideImageListener. Each page view also
 * serves as the key object the pager tracks, which is why identity comparison and removal by cast
 * both work.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ImageLoader;

public class GuidePagerAdapter extends PagerAdapter {
	
	private Context context;
	private String[] imageUrls;

	public GuidePagerAdapter(Context context, String[] imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// position must lie between 0 and imageUrls.length - 1, since getCount reports that
		// length. The page is added to container before it is returned as its own key.
		View view = LayoutInflater.from(context).inflate(R.layout.product_guid_item, null);
		ImageView imageView = (ImageView)view.findViewById(R.id.guid1_img);
		com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener listener = new GuideImageListener(this,imageView);
		ImageLoader.loadImage(imageUrls[position], imageView, listener);
		container.addView(view);
		return view;
	}

}
