/*
 * Shows each offline resource as a row with its name, its download time or a waiting note, an icon
 * loaded from its URL, and an action label. For each row it asks OfflineResDao whether the
 * resource's zip is already downloaded. That answer, the entity's update flag and the static
 * canResume switch decide whether the label reads resume, reads update, or is hidden. Taps on the
 * label go to DownloadClickListener, which reads this adapter's items, handler and activity.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.product.components.independent.offlineDownLoad.dao.OfflineResDao;
import com.eldero.android.product.components.independent.offlineDownLoad.model.entity.OfflineResEntity;

import java.util.ArrayList;

public class MyListAdapter extends BaseAdapter {
	/**
	 * Static, so all instances share it and each constructor overwrites it with its own argument.
	 */
	public static Boolean canResume = false;
	Activity activity;
	ArrayList<OfflineResEntity> items;
	Handler handler;
	
	public MyListAdapter(ArrayList<OfflineResEntity> list,Activity activity,Handler handler,Boolean canResume){
		
		this.activity=activity;
		this.items=list;
		this.handler=handler;
		MyListAdapter.canResume=canResume;
		
	}
	@Override
	public int getCount() {
		
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// A new row is inflated on every call, so convertView is never reused and no earlier state
		// carries over.
		convertView=LayoutInflater.from(activity).inflate(R.layout.offline_mylist_item, null);
		ImageView resIcon=(ImageView) convertView.findViewById(R.id.infolist_item_image);
		TextView downStore=(TextView) convertView.findViewById(R.id.infolist_item_img);
		TextView resName=(TextView) convertView.findViewById(R.id.infolist_item_title);
		TextView resDetails=(TextView) convertView.findViewById(R.id.infolist_item_time);
		
		resName.setText(items.get(position).getName());
		if (!TextUtils.isEmpty(items.get(position).getDownloadTime())) {
			resDetails.setText("下载时间："+items.get(position).getDownloadTime());
			
		}else {
			resDetails.setText("等待下载");
		}
		ImageLoader.loadImage(items.get(position).getIconUrl(), resIcon, new IconLoadListener(this));
		OfflineResDao dbDao=new OfflineResDao(activity);
		boolean isZip=dbDao.isZipDownloaded(String.valueOf(items.get(position).getId()));
		// When the zip is missing and canResume is false, the label keeps the visibility its
		// layout declares.
		if (!isZip) {
			if (canResume) {
				downStore.setText("继续下载");
				downStore.setVisibility(View.VISIBLE);
			}
			
		}else {
			if ("1".equals(items.get(position).getUpdateFlag())) {
				downStore.setText("更新");
				downStore.setVisibility(View.VISIBLE);
			}else {
				downStore.setVisibility(View.GONE);
			}
			
		}
		downStore.setOnClickListener(new DownloadClickListener(this, position));
	
		return convertView;
	}

}
