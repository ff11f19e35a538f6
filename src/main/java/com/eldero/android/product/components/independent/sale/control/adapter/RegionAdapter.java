/*
 * Supplies region names to a Spinner. getView draws the closed box with the platform
 * simple_spinner_item layout, and getDropDownView draws each open-list row with
 * simple_spinner_dropdown_item. The list and the starting position are fixed at construction.
 */
package com.eldero.android.product.components.independent.sale.control.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.product.components.independent.sale.control.activity.ShopAddPlace;
import com.eldero.android.product.components.independent.sale.model.entity.RegionEntity;

import java.util.ArrayList;

/**
 * 省、市、区县下拉框的数据：每项显示名称
 */
public class RegionAdapter extends BaseAdapter {

    private final ArrayList<RegionEntity> regions;
    /**
     * An index into regions, kept as given; getSelected hands it back for the caller to apply.
     */
    private final int selected;
    private final ShopAddPlace activity;

    public RegionAdapter(ArrayList<RegionEntity> regions, int selected, ShopAddPlace activity, boolean first) {
        this.regions = regions;
        this.selected = selected;
        this.activity = activity;
    }

    /** 下拉框一开始选中的位置 */
    public int getSelected() {
        return selected;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public RegionEntity getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since RegionEntity has only a text code.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused with only its text replaced, so rows are inflated once
        // per visible slot.
        TextView text = convertView == null
                ? (TextView) activity.getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false)
                : (TextView) convertView;
        text.setText(regions.get(position).getName());
        return text;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView == null
                ? (TextView) activity.getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
                : (TextView) convertView;
        text.setText(regions.get(position).getName());
        return text;
    }
}
