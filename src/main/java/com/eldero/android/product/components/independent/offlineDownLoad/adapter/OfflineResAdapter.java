/*
 * Lists offline resources by name, with an on or off icon that reflects each entity's selected
 * flag. getView builds a fresh row and holder for every position and records the entity it last
 * bound in currentItem.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.offlineDownLoad.model.entity.OfflineResEntity;

import java.util.ArrayList;

public class OfflineResAdapter extends BaseAdapter {
    
    /**
     * Overwritten on each getView call, so it refers only to the row bound most recently.
     */
    private OfflineResEntity currentItem;
    private ArrayList<OfflineResEntity> items;
    private Activity activity;

    public OfflineResAdapter(ArrayList<OfflineResEntity> list, Activity activity){
        
        this.activity=activity;
        items=list;
    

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
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parenet) {
        currentItem = items.get(position);
        ResItemViewHolder holder;
        // The holder is created per call and never attached to the row as a tag, so it lives only
        // while this method runs; each row is inflated anew.
        holder=new ResItemViewHolder();
        convertView=LayoutInflater.from(activity).inflate(R.layout.offline_list_item, null);
        holder.background=(RelativeLayout) convertView.findViewById(R.id.offline_item_bg);
        holder.nameText=(TextView) convertView.findViewById(R.id.offline_item_resname);
        holder.choiceIcon=(ImageView) convertView.findViewById(R.id.offline_item_choice);
        holder.nameText.setText(currentItem.getName());
        // Only the exact string "1" counts as selected; null or any other value shows offline_off.
        if("1".equals(currentItem.getSelectedFlag()) ){
            holder.choiceIcon.setBackgroundResource(R.drawable.offline_on); 
        }else{
            holder.choiceIcon.setBackgroundResource(R.drawable.offline_off);
        }
      
        return convertView;
    }
    
    private class ResItemViewHolder{
        private RelativeLayout background;
        private TextView nameText;
        private ImageView choiceIcon;
    }

}
