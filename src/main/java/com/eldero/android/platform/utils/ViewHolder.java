package com.eldero.android.platform.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one list row's view and caches the child views looked up in it.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Passing parent without attaching gives the row the parent's layout params. The list
        // attaches the row itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag lets get() recover this holder when the list hands the row back for reuse.
        convertView.setTag(this);
    }

    /**
     * The holder of a recycled row, or a new row inflated from layoutId.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Assumes convertView was made by this class from the same layoutId. Any other tag fails
        // the cast.
        return (ViewHolder) convertView.getTag();
    }

    public View getView(int viewId) {
        // Lookups are cached per row. An id that is not found caches null and is searched again on
        // the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return convertView;
    }
}
