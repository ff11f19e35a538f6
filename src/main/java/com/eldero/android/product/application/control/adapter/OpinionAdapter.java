/*
 * Renders feedback entries as list rows showing the poster's name, the formatted creation time and
 * indented content. The list can be swapped with setOpinions, which triggers a redraw, and getView
 * recycles rows when the list view supplies one.
 */
package com.eldero.android.product.application.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.platform.util.ViewFinder;
import com.eldero.android.product.application.feedback.entity.OpinionInfo;

import java.util.ArrayList;

public class OpinionAdapter extends BaseAdapter {
	private ArrayList<OpinionInfo> opinions= new ArrayList<OpinionInfo>();
	private Activity activity;
	public OpinionAdapter(Activity activity,ArrayList<OpinionInfo> opinions) {
		super();
		this.activity = activity;
		this.opinions=opinions;
	}

	/**
	 * Replaces the backing list by reference and calls notifyDataSetChanged, so the list view
	 * re-reads getCount and rebinds the visible rows.
	 */
	public void setOpinions(ArrayList<OpinionInfo> infoList) {
		this.opinions = infoList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return opinions.size();
	}

	@Override
	public Object getItem(int position) {
		return opinions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView ==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.product_opinion_list_item, null);
		}
		TextView nickName = (TextView)ViewFinder.find(convertView, R.id.opinionlist_item_title);
		TextView sendTime = (TextView)ViewFinder.find(convertView, R.id.opinionlist_item_time);
		TextView content = (TextView)ViewFinder.find(convertView, R.id.opinionlist_item_content);
		OpinionInfo info= opinions.get(position);
		String loginname =info.getLoginName();
		// A null or empty login name falls back to a fixed placeholder name, so the title is never
		// blank.
		if (loginname == null || "".equals(loginname)) {
			loginname = "游客";
		}
		String ctime = info.getCreateTime();
		String sTime="";
		// A non-empty createTime must be a decimal integer string, because Long.parseLong throws
		// NumberFormatException otherwise. A null or empty value leaves the time label blank.
		if (ctime != null && !"".equals(ctime)) {
			sTime = DateUtils.formatTime(Long.parseLong(ctime));
		}
		nickName.setText(loginname);
		sendTime.setText(sTime);
		// Two ideographic spaces are prepended to indent the first line of content.
		String cont = "　　"+info.getContent();
		content.setText(cont);
		return convertView;
	}

}
