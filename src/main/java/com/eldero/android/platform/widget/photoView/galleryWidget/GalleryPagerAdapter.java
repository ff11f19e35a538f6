/*
 * Gives a ViewPager one ImageView per URL. Each page is built when the pager asks for it, added
 * full size to the container and handed to the shared ImageLoader to fill, then removed when the
 * pager discards it. The ImageView itself is the page key returned to the pager, which is why
 * isViewFromObject compares by identity.
 */
package com.eldero.android.platform.widget.photoView.galleryWidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One full-screen picture per page, loaded from its URL through Universal Image Loader.
 */
public class GalleryPagerAdapter extends BasePagerAdapter {

    private final Context context;
    private final List<String> urls;

    public GalleryPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageLoader.getInstance().displayImage(urls.get(position), imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
