/*
 * Supplies grid cells for a list of ColumnEntity objects, each showing the entity's resource name
 * and an image loaded from its category image URL. The list is held by reference, not copied. A
 * caller that edits it in place and then calls notifyDataSetChanged sees the grid redraw with the
 * new contents.
 */
package com.eldero.android.product.components.base.column.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.util.ViewFinder;
import com.eldero.android.product.components.base.column.model.ColumnEntity;

import java.util.ArrayList;

public class ColumnGridAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<ColumnEntity> entities;

    public ColumnGridAdapter(final Activity activity, final ArrayList<ColumnEntity> entities) {
        this.activity = activity;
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
        // The position doubles as the id, so ids follow the list order rather than the entities
        // themselves.
        return position;
    }

    @Override
    public View getView(final int position, final View reuseView, final ViewGroup parent) {
        View convertView = reuseView;
        final ColumnEntity entity = entities.get(position);
        // Only a null reuseView is inflated fresh. A recycled cell keeps its old views, which is
        // why the text and image are set again below on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.column_level_grid_item, null);
        }
        final TextView nameText = ViewFinder.find(convertView, R.id.item_name);
        final ImageView imageView = ViewFinder.find(convertView, R.id.item_img);

        nameText.setText(entity.getResourceName());
        // The listener puts the finished bitmap into this cell's ImageView when loading completes.
        ImageLoader.loadImage(entity.getCateimgUrl(), imageView, new GridImageListener(this, imageView));
        return convertView;
    }
}
