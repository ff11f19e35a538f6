/*
 * Adapts a list to a list widget by having getView ask ViewHolder.get for a row built from the one
 * layoutId, letting the subclass fill it through convert with the item at that position, and
 * returning the holder's view. dataList is kept as passed and not copied, so changes made to that
 * list are what getCount and getItem report on the next refresh.
 */
package com.eldero.android.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldero.android.platform.utils.ViewHolder;

import java.util.List;

/**
 * List adapter over a list of items, each shown in a row inflated from one layout and filled by
 * convert.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> dataList;
    protected int layoutId;

    public BaseListAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id names a row's place in the list and not a particular
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = getViewHolder(position, convertView, parent);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    protected ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, layoutId);
    }

    public abstract void convert(ViewHolder holder, T item);
}
