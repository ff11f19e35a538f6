/*
 * Card list adapter in which every row uses one layout, and the row's itemType decides which parts
 * are visible. Header rows (type 1) fill the header container with one freshly inflated cell per
 * info, and each cell opens its info when tapped. Other rows bind a single info's title, time and
 * first image. Rows of type 3 and 4 also show the bottom spacer that closes a card.
 */
package com.eldero.android.product.components.base.cardInfoList.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.FragmentFactory2;
import com.eldero.android.product.components.base.cardInfoList.model.CardListItem;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 卡片列表适配器：头部行显示标签名和 1～3 条图文，其余行显示一条信息，卡片的最后一行下留出间隔
 */
public class CardInfoAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CardListItem> items;

    public CardInfoAdapter(Context context, ArrayList<CardListItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps the list reference and redraws; the adapter keeps the list it is given rather than a
     * copy.
     */
    public void setItems(ArrayList<CardListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return items == null ? 0 : items.size();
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
        // All item types share one layout, so any recycled row fits. The visibility calls below
        // reset whatever the previous item showed.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.card_infolist_item, parent, false);
        }
        CardListItem item = items.get(position);
        int type = item.getItemType();
        TextView tag = (TextView) convertView.findViewById(R.id.card_item_tag);
        LinearLayout header = (LinearLayout) convertView.findViewById(R.id.card_item_header);
        View row = convertView.findViewById(R.id.card_item_row);
        // Every row reads the tag name, so each CardListItem needs a tagEntity even when the tag
        // is hidden.
        tag.setText(item.getTagEntity().getTagname());
        // Type 1 shows the tag and header, type 2 only the single row, type 3 the tag, row and
        // bottom, and type 4 the row and bottom.
        tag.setVisibility(type == 1 || type == 3 ? View.VISIBLE : View.GONE);
        header.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        row.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.card_item_bottom).setVisibility(type == 3 || type == 4 ? View.VISIBLE : View.GONE);

        // A recycled header row would still hold the previous item's cells, so they are cleared
        // before new ones are added. For other rows this just empties the hidden container.
        header.removeAllViews();
        if (type == 1) {
            // infoList must be non-null for type 1 rows, since it is iterated directly.
            for (InfoListEntity info : item.getInfoList()) {
                View cell = LayoutInflater.from(context).inflate(R.layout.card_infolist_header_cell, header, false);
                ((TextView) cell.findViewById(R.id.card_cell_title)).setText(info.getInfotitle());
                showImage(info, (ImageView) cell.findViewById(R.id.card_cell_img));
                cell.setOnClickListener(new CellClickListener(info));
                header.addView(cell);
            }
        } else {
            InfoListEntity info = item.getInfoEntity();
            ((TextView) convertView.findViewById(R.id.card_item_title)).setText(info.getInfotitle());
            ((TextView) convertView.findViewById(R.id.card_item_time)).setText(info.getTime());
            showImage(info, (ImageView) convertView.findViewById(R.id.card_item_img));
        }
        return convertView;
    }

    private void showImage(InfoListEntity info, ImageView image) {
        // Only the first of the comma-separated URLs is shown, e.g. "a.jpg,b.jpg" gives "a.jpg". A
        // null or empty value hides the ImageView.
        String url = info.getImageurl() == null ? "" : info.getImageurl().split(",")[0];
        image.setVisibility("".equals(url) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().displayImage(url, image);
    }

    /** 头部行的图文点击后打开该条信息 */
    private class CellClickListener implements View.OnClickListener {
        private final InfoListEntity info;

        CellClickListener(InfoListEntity info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // A null intent is ignored, so the tap does nothing for an info the factory cannot
            // open.
            Intent intent = FragmentFactory2.createIntent(context, info, "", "");
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }
}
