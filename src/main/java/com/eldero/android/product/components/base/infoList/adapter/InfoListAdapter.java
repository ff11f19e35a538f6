/*
 * List adapter for info items that picks one of nine row layouts from each item's listtype and
 * whether it has an image. getItemViewType maps the style to a TYPE constant, and that constant
 * indexes LAYOUTS. getView then binds whichever title, time, source, summary and image views the
 * chosen layout contains. Read items get a different title colour.
 */
package com.eldero.android.product.components.base.infoList.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 信息列表适配器：按 listtype（图片样式 1～10）选择行布局，已读的标题显示为灰色
 */
public class InfoListAdapter extends BaseAdapter {

    /**
     * Each TYPE value is also the index of its layout in LAYOUTS, so the two must stay in the same
     * order.
     */
    private static final int TYPE_TITLE_ONLY = 0;// 仅标题
    private static final int TYPE_TITLE_TIME = 1;// 标题和时间
    private static final int TYPE_NO_PIC = 2;// 无图，显示摘要
    private static final int TYPE_LEFT_PIC = 3;// 左图右标题
    private static final int TYPE_RIGHT_PIC = 4;// 右图左标题
    private static final int TYPE_THREE_PIC = 5;// 三图
    private static final int TYPE_BIG_PIC = 6;// 大图
    private static final int TYPE_LEFT_ONE_RIGHT_TWO = 7;// 左大图右两小图
    private static final int TYPE_LEFT_TWO_RIGHT_ONE = 8;// 左两小图右大图

    private static final int[] LAYOUTS = {R.layout.infolist_item_onlytitle, R.layout.infolist_item_titletime,
            R.layout.infolist_item_nopic, R.layout.infolist_item_leftpic, R.layout.infolist_item_rightpic,
            R.layout.infolist_item_threepic, R.layout.infolist_item_bigpic, R.layout.infolist_item_leftonerighttwo,
            R.layout.infolist_item_lefttworightone};
    /**
     * Image slots in order; the n-th comma-separated URL goes to the n-th slot.
     */
    private static final int[] IMAGES = {R.id.infolist_item_img1, R.id.infolist_item_img2, R.id.infolist_item_img3};

    private ArrayList<InfoListEntity> items;
    private Context context;

    public InfoListAdapter(ArrayList<InfoListEntity> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /** 换成新的数据列表并刷新 */
    public void updateList(ArrayList<InfoListEntity> items) {
        // Swaps the list reference; the adapter keeps whatever list it is given.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public int getViewTypeCount() {
        // There are nine layouts, and every value from getItemViewType is below nine, as ListView
        // requires for recycling.
        return LAYOUTS.length;
    }

    @Override
    public int getItemViewType(int position) {
        InfoListEntity item = items.get(position);
        String style = item.getListType();
        // Both null and "" count as no image.
        boolean noImage = item.getImageurl() == null || "".equals(item.getImageurl());
        if ("1".equals(style)) {
            return TYPE_TITLE_ONLY;
        } else if ("3".equals(style)) {
            return TYPE_NO_PIC;
        } else if ("4".equals(style) || "10".equals(style)) {
            // Styles 4 and 10 fall back to title and time when there is no image, e.g. style "4"
            // with imageurl "" gives TYPE_TITLE_TIME.
            return noImage ? TYPE_TITLE_TIME : TYPE_LEFT_PIC;
        } else if ("5".equals(style)) {
            return noImage ? TYPE_TITLE_TIME : TYPE_RIGHT_PIC;
        } else if ("6".equals(style)) {
            return TYPE_THREE_PIC;
        } else if ("7".equals(style)) {
            return TYPE_BIG_PIC;
        } else if ("8".equals(style)) {
            return TYPE_LEFT_ONE_RIGHT_TWO;
        } else if ("9".equals(style)) {
            return TYPE_LEFT_TWO_RIGHT_ONE;
        }
        // 样式 2 及未知样式：标题和时间
        return TYPE_TITLE_TIME;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            // ListView only passes back a convertView of the same view type, so a recycled row
            // already has the right layout.
            convertView = LayoutInflater.from(context).inflate(LAYOUTS[type], parent, false);
        }
        InfoListEntity item = items.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.infolist_item_title);
        title.setText(item.getInfotitle());
        title.setTextColor(context.getResources().getColor(
                item.isRead() ? R.color.infolist_title_read : R.color.infolist_title_color));
        // Not every layout has these views, so setText skips any that are absent.
        setText(convertView, R.id.infolist_item_time, item.getTime());
        setText(convertView, R.id.infolist_item_source, item.getSource());
        setText(convertView, R.id.infolist_item_content, item.getTitleSubtext());

        // imageurl 是以逗号分隔的图片地址，大图样式使用 _big 图
        String[] images = item.getImageurl() == null ? new String[0] : item.getImageurl().split(",");
        for (int i = 0; i < IMAGES.length; i++) {
            ImageView image = (ImageView) convertView.findViewById(IMAGES[i]);
            if (image != null) {
                // Slots past the last URL get "", e.g. "a.jpg" leaves the second and third slots
                // empty.
                String url = i < images.length ? images[i] : "";
                if (type == TYPE_BIG_PIC) {
                    // In the big picture style "a_middle.jpg" becomes "a_big.jpg". replaceAll
                    // treats the pattern as a regex, which matches literally here because
                    // "_middle" has no special characters.
                    url = url.replaceAll("_middle", "_big");
                }
                ImageLoader.getInstance().displayImage(url, image);
            }
        }
        return convertView;
    }

    private static void setText(View row, int id, String text) {
        TextView view = (TextView) row.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }
}
