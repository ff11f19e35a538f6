/*
 * Lists classification names and highlights the one whose position equals the static
 * SubscribeListActivity.currentClassifyIndex. The highlight only moves when rows are redrawn, so
 * after that index changes the list must be refreshed, for example through setClassifies or
 * notifyDataSetChanged. setClassifies keeps the caller's list reference rather than copying it.
 */
package com.eldero.android.product.components.base.subscribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ViewFinder;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeListActivity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeClassifyEntity;

import java.util.ArrayList;

public class SubscribeClassifyAdapter extends BaseAdapter {

    private ArrayList<SubscribeClassifyEntity> classifies = new ArrayList<SubscribeClassifyEntity>();

    private Context context;

    public SubscribeClassifyAdapter(Context context, ArrayList<SubscribeClassifyEntity> entities) {
        this.context = context;
        this.classifies = entities;
    }

    public void setClassifies(ArrayList<SubscribeClassifyEntity> entities) {
        this.classifies = entities;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classifies.size();
    }

    @Override
    public Object getItem(int position) {
        return classifies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeClassifyEntity entity = classifies.get(position);

        if (convertView == null) {
            // A recycled row is reused as it is, so both the text and its colour are set on every
            // call.
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_classify_item, null);
        }

        TextView title = ViewFinder.find(convertView, R.id.classify_item_title);
        title.setText(entity.getClassname());

        // Example: with currentClassifyIndex 2, only the row at position 2 gets top_bg_color, and
        // every other row gets gray #999999.
        if (SubscribeListActivity.currentClassifyIndex == position) {
            title.setTextColor(context.getResources().getColor(R.color.top_bg_color));
        } else {
            title.setTextColor(Color.parseColor("#999999"));
        }

        return convertView;
    }
}
