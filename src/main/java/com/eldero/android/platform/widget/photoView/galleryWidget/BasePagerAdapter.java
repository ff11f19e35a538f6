/*
 * Adds current-page notification to PagerAdapter: ViewPager calls setPrimaryItem often, and the
 * adapter keeps the last reported position so a registered listener hears of each new current page
 * once, not on every call.
 */
package com.eldero.android.platform.widget.photoView.galleryWidget;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * A PagerAdapter that tells its listener when another page becomes the current one.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public interface OnItemChangeListener {
        void onItemChange(int currentPosition);
    }

    /**
     * Starts at -1, which no page position equals, so the first setPrimaryItem call counts as a
     * change.
     */
    private int currentPosition = -1;
    private OnItemChangeListener itemChangeListener;

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.itemChangeListener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (currentPosition != position) {
            currentPosition = position;
            if (itemChangeListener != null) {
                itemChangeListener.onItemChange(position);
            }
        }
    }
}
