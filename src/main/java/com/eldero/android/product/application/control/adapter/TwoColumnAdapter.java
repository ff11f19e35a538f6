/*
 * Feeds a list view with one row per IndexFrameEntity, showing its name and first picture over a
 * striped background. The row at LeftMenuTwoFragment.selectedPosition is highlighted. getView
 * reuses recycled rows and starts an asynchronous image load through a TwoColumnImageListener.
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
import com.eldero.android.product.application.control.home.LeftMenuTwoFragment;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;

import java.util.ArrayList;

public class TwoColumnAdapter extends BaseAdapter {

	private ArrayList<IndexFrameEntity> entities = new ArrayList<IndexFrameEntity>();
	private Context context;

	public TwoColumnAdapter(ArrayList<IndexFrameEntity> entities, Context context) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_left_fragment_two_item, null);
		}
		ImageView imageView = (ImageView) ViewFinder.find(convertView, R.id.channel_img);
		TextView textView = (TextView) ViewFinder.find(convertView, R.id.channel_title);
		textView.setText(modle.getName());
		com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener imageListener = new TwoColumnImageListener(this);
		ImageLoader.loadImage(modle.getFirstPic(), imageView, imageListener);
		
		// The background is reset on every call because rows are recycled. Unselected rows
		// alternate by parity: position 4 gets product_two_column_item_1 and position 5 gets
		// product_two_column_item_2. The selected row gets the selected color whatever its parity.
		if (LeftMenuTwoFragment.selectedPosition != position) {
			if(position%2==0){
				convertView.setBackgroundResource(R.drawable.product_two_column_item_1);
			}else{
				convertView.setBackgroundResource(R.drawable.product_two_column_item_2);
			}
		} else {
			convertView.setBackgroundResource(R.color.two_coloum_item_selected);
		}

		return convertView;
	}

}
