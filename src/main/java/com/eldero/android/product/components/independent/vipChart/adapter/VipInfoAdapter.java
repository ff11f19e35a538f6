/*
 * Builds list rows for VIP live entries from a list held by reference, so changes to that list
 * show up after notifyDataSetChanged. getView inflates a new row on every call and does not reuse
 * convertView. Position 0 gets a big-picture layout and every other position gets a standard
 * layout. Each row's state, title, subtitle and time are filled according to infoType. The first
 * image URL is then loaded asynchronously through loadImage and VipImageLoadListener. The
 * constructor measures the screen once through initScreenSize.
 */
package com.eldero.android.product.components.independent.vipChart.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.util.ViewFinder;
import com.eldero.android.product.components.independent.vipChart.model.VipInfoListEntity;

import java.util.ArrayList;

/**
 * 该类重写了BaseAdapter以及实现了加载item图片的代码
 */
@SuppressLint("NewApi")
public class VipInfoAdapter extends BaseAdapter {

    private Activity activity; // 获取当前activity
    private ArrayList<VipInfoListEntity> entities; // 列表数据
    int screenWidth;
    int screenHeight;
    double density;

    public VipInfoAdapter(ArrayList<VipInfoListEntity> vipListEntities, Activity activity) {

        this.activity = activity;
        this.entities = vipListEntities;
        initScreenSize();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 设置ListView的UI，根据需求显示不同类型的UI */
    @Override
    public int getViewTypeCount() {
        // Declares 10 view types. Android requires every value returned by getItemViewType to be
        // in the range 0 to 9.
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        VipInfoListEntity currentItemData = entities.get(position);
        String imageUrl = currentItemData.getImageurl();
        int num = 0;
        // Each position reports type 0, so the list sees a single view type even though getView
        // picks between two layouts.
        return num;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        VipInfoListEntity currentItemData = entities.get(position);
        String title = currentItemData.getInfotitle();
        // getTitleSubtext must not be null because trim is called on it. Subtitles longer than 36
        // characters are cut to the first 33 plus "...": a 40-character subtitle becomes 36
        // characters, and one of exactly 36 stays whole.
        String str = currentItemData.getTitleSubtext().trim();
        String subtext;
        if (str.length() > 36) {
            subtext = str.substring(0, 33) + "...";
        } else {
            subtext = str;
        }

        String time = currentItemData.getTime();
        String infoType = currentItemData.getInfoType();
        String allimage = currentItemData.getImageurl();
        String imageUrl1 = "";
        String imageUrl2 = "";
        String imageUrl3 = "";
        // imageurl holds either one URL or a comma-separated list. Only the first URL gets
        // "_middle" replaced by "_big", so "a_middle.jpg" becomes "a_big.jpg". The second and
        // third URLs are kept unchanged. Null or empty leaves imageUrl1 as "".
        if (allimage != null && !"".equals(allimage)) {
            if (!allimage.contains(",")) {
                allimage = allimage.replaceAll("_middle", "_big");
                imageUrl1 = allimage;
            } else {
                String[] image = allimage.split(",");
                imageUrl1 = image[0].replaceAll("_middle", "_big");
                if (image.length == 2) {
                    imageUrl2 = image[1];
                } else if (image.length >= 3) {
                    imageUrl2 = image[1];
                    imageUrl3 = image[2];
                }
            }
        }

        // For resource id 5 and info id 9 this gives SAVE_PATH + "res5/info9/" and "9.png".
        String root = PlatformConfig.SAVE_PATH + "res" + currentItemData.getResourceId()
                + "/info" + currentItemData.getInfoId() + "/";
        String local = currentItemData.getInfoId() + ".png";

        View view = null;
        // 第一条使用大图样式，其余使用普通样式
        switch (position){
            case 0:
                view = LayoutInflater.from(activity).inflate(R.layout.vipchart_item_centerbigpic, null);
                TextView tvState = (TextView) ViewFinder.find(view, R.id.vip_item_state);
                TextView tvTitle = (TextView) ViewFinder.find(view, R.id.vip_item_title);
                ImageView ivImg = (ImageView) ViewFinder.find(view, R.id.vip_item_img);

                // infoType "0" and "2" each get their own label, and every other value, null
                // included, gets the live label.
                if ("0".equals(infoType)) {
                    tvState.setText("   预告   ");
                } else if ("2".equals(infoType)) {
                    tvState.setText("直播结束");
                } else {
                    tvState.setText("   直播   ");
                }
                tvTitle.setText(title);
                loadImage(ivImg, imageUrl1, root, local);
                break;
            default:
                view = LayoutInflater.from(activity).inflate(R.layout.vipchart_item_centerpic, null);

                TextView state = (TextView) ViewFinder.find(view, R.id.vip_item_state);
                TextView subtext1 = (TextView) ViewFinder.find(view, R.id.vip_item_subtext);
                TextView title1 = (TextView) ViewFinder.find(view, R.id.vip_item_title);
                TextView time1 = (TextView) ViewFinder.find(view, R.id.vip_item_time);
                ImageView img = (ImageView) ViewFinder.find(view, R.id.vip_item_img);
                LinearLayout layout1 = (LinearLayout) ViewFinder.find(view, R.id.vipchart_live_state_l1);
                LinearLayout layout2 = (LinearLayout) ViewFinder.find(view, R.id.vipchart_live_state_l2);

                // "0" shows layout2 with the time and hides layout1 and the state label. "2" shows
                // layout1 with the ended text. Any other value shows layout1 with the live text,
                // color11 and the border drawable. The row is freshly inflated, so this styling
                // never carries over to another row.
                if ("0".equals(infoType)) {
                    state.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                    time1.setText(time);
                    layout1.setVisibility(View.GONE);
                } else if ("2".equals(infoType)) {
                    layout1.setVisibility(View.VISIBLE);
                    state.setText("直播结束");
                    layout2.setVisibility(View.GONE);
                } else {
                    layout1.setVisibility(View.VISIBLE);
                    state.setText("正在直播");
                    state.setTextColor(activity.getResources().getColor(
                            R.color.color11));
                    layout1.setBackground(activity.getResources().getDrawable(
                            R.drawable.vipchart_live_border_color3));
                    layout2.setVisibility(View.GONE);
                }
                title1.setText(title);
                subtext1.setText(subtext);
                loadImage(img, imageUrl1, root, local);
                break;
        }
        return view;
    }

    private void loadImage(ImageView ivImg, String imageUrl1, String root, String local) {
        // Hands the URL, empty or not, to the platform ImageLoader; VipImageLoadListener sets the
        // bitmap on ivImg when loading finishes.
        ImageLoader.loadImage(imageUrl1, ivImg, new VipImageLoadListener(this));
    }

    // 获取密度和屏幕的宽高
    private void initScreenSize() {
        // Called from the constructor, so the activity must be non-null and have a window manager.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Converts dpi to a scale factor: a screen of 480 dpi gives 3.0 and one of 160 dpi gives
        // 1.0.
        density = dm.densityDpi / 160.0;
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }
}
