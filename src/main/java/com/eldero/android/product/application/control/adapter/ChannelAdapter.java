/*
 * Feeds a list view with one row per IndexFrameEntity, showing its name and first picture and
 * highlighting the row whose index equals LeftMenuOneFragment.selectedPosition. getView reuses a
 * recycled row when given one, looks up its three child views and fills them. It then starts an
 * asynchronous image load whose ChannelImageListener sets the bitmap once it arrives.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.util.ViewFinder;
import com.eldero.android.product.application.control.home.LeftMenuOneFragment;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Replaced by the constructor's list, which is kept by reference rather than copied, so the
	 * caller's later changes to that list are what getCount and getView read.
	 */
	private ArrayList<IndexFrameEntity> entities=new ArrayList<IndexFrameEntity>();

	public ChannelAdapter(ArrayList<IndexFrameEntity> entities,Context context) {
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
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.product_left_fragment_one_item, null);
		}
		RelativeLayout relativeLayout=(RelativeLayout)ViewFinder.find(convertView, R.id.item_rl);
		ImageView imageView=(ImageView)ViewFinder.find(convertView, R.id.channel_img);
		TextView textView=(TextView)ViewFinder.find(convertView, R.id.channel_title);
		textView.setText(modle.getName());
		
		com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener listener = new ChannelImageListener(this);
		ImageLoader.loadImage(modle.getFirstPic(), imageView, listener);
		
		// Both branches set a background because a recycled row may still carry the highlight from
		// another position. With selectedPosition 2, the row at position 2 gets the selected color
		// and every other row goes transparent.
		if(LeftMenuOneFragment.selectedPosition!=position){
			relativeLayout.setBackgroundResource(R.color.transparent);
		}else{
			relativeLayout.setBackgroundResource(R.color.one_coloum_item_selected);
		}
		
		return convertView;
	}
	
	

}
