/*
 * Feeds a list view with one row per IndexFrameEntity, showing its name and first picture in the
 * three-column item layout. getView reuses a recycled row when offered one. It starts an
 * asynchronous image load through a ThreeColumnImageListener, which sets the bitmap when loading
 * completes.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.util.ViewFinder;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;

import java.util.ArrayList;

public class ThreeColumnAdapter extends BaseAdapter {

	private ArrayList<IndexFrameEntity> entities = new ArrayList<IndexFrameEntity>();
	private Context context;

	public ThreeColumnAdapter(ArrayList<IndexFrameEntity> entities, Context context) {
		// The list is held by reference, not copied, so the caller's later changes are what
		// getCount and getView read.
		this.entities = entities;
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexFrameEntity modle = entities.get(position);
		// Only a null convertView inflates a new row. A recycled row is refilled in place, so both
		// the title and the image are rewritten on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_left_fragment_three_item, null);
		}
		ImageView imageView = (ImageView) ViewFinder.find(convertView, R.id.channel_img);
		TextView textView = (TextView) ViewFinder.find(convertView, R.id.channel_title);
		textView.setText(modle.getName());
		com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener imageListener =new ThreeColumnImageListener(this);
		ImageLoader.loadImage(modle.getFirstPic(), imageView, imageListener);
		return convertView;
	}

}
