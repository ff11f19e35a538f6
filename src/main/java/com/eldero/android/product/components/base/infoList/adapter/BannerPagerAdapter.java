/*
 * Pager adapter for banner images. Each page is a new ImageView showing the first URL of an item's
 * imageurl, and a tap opens that item. The page count is multiplied so the pager can keep
 * scrolling in both directions, and positions map back to items by remainder.
 */
package com.eldero.android.product.components.base.infoList.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.product.components.FragmentFactory2;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 焦点图适配器：多于一张时页数放大 1000 倍，按取模显示，便于左右循环滑动；点击打开该条信息
 */
public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<InfoListEntity> items;

    public BannerPagerAdapter(Context context, ArrayList<InfoListEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // With 3 items the pager has 3000 pages, and position 1001 shows item 1001 % 3 = 2. A
        // single item stays one page, and an empty list gives 0 pages, so instantiateItem is never
        // reached with no items.
        return items.size() > 1 ? items.size() * 1000 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The ImageView itself is the page key returned from instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final InfoListEntity item = items.get(position % items.size());
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = item.getImageurl() == null ? "" : item.getImageurl().split(",")[0];
        ImageLoader.getInstance().displayImage(url, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = FragmentFactory2.createIntent(context, item, "", "");
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
