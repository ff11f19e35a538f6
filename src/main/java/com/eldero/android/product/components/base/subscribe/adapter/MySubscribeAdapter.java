/*
 * Adapts the user's subscription list to a ListView, one row per SubscribeEntity, showing a top
 * marker, the resource name and an icon loaded through ImageLoader. setItems swaps in the given
 * list reference and asks the list to redraw. getItemId is the position, so ids change whenever
 * items are replaced or reordered.
 */
package com.eldero.android.product.components.base.subscribe.adapter;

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
import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;

import java.util.ArrayList;

public class MySubscribeAdapter extends BaseAdapter {

    private ArrayList<SubscribeEntity> items = new ArrayList<SubscribeEntity>();
    private Context context;

    public MySubscribeAdapter(Context context, ArrayList<SubscribeEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<SubscribeEntity> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeEntity entity = items.get(position);

        // Rows are recycled, so a row may still carry the previous item's content. Inflating with
        // a null parent ignores the layout's root layout parameters.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_my_infolist_item, null);
        }

        TextView top = ViewFinder.find(convertView, R.id.my_subscribe_top);
        TextView title = ViewFinder.find(convertView, R.id.my_subscribe_title);
        ImageView icon = ViewFinder.find(convertView, R.id.my_subscribe_icon);

        // Both branches are needed because a recycled row may still show another item's marker;
        // any non-zero topid shows it.
        if (entity.getTopid() != 0) {
            top.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.GONE);
        }

        title.setText(entity.getResourceName());
        ImageLoader.loadImage(entity.getCateimgUrl(), icon,new MySubscribeIconCallback(this));

        return convertView;
    }
}
