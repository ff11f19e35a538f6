/*
 * Supplies one text row per ColumnEntity, showing its resource name, for the multi-level column
 * list. The fragment builds a new adapter for each level it shows, so each level's list gets its
 * own adapter.
 */
package com.eldero.android.product.components.base.column.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ViewFinder;
import com.eldero.android.product.components.base.column.model.ColumnEntity;

import java.util.ArrayList;

public class ColumnMultiAdapter extends BaseAdapter {
    private final Activity activity;
    private ArrayList<ColumnEntity> entities = new ArrayList<ColumnEntity>();

    public ColumnMultiAdapter(final Activity activity, final ArrayList<ColumnEntity> entities) {
        this.activity = activity;
        // The initial empty list is replaced here, so a null argument would make getCount throw a
        // NullPointerException.
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(final int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View reuseView, final ViewGroup parent) {
        View convertView = reuseView;
        ColumnEntity entity = new ColumnEntity();
        entity = entities.get(position);

        // A null reuseView is inflated fresh. Recycled rows are reused, and only their title text
        // is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.column_multi_item, null);
        }
        final TextView listItemTitle = ViewFinder.find(convertView, R.id.classify_mult_title);
        listItemTitle.setText(entity.getResourceName());
        return convertView;
    }
}
