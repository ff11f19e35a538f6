/*
 * Shows one text tab per ViewPager page in a horizontally scrolling row and keeps the row in step
 * with the pager. setViewPager makes this view the pager's page-change listener and builds the
 * tabs. A tab click moves the pager, and the pager's onPageSelected marks the matching tab and
 * scrolls it toward the centre. Because this view takes the pager's listener slot, callers that
 * need page events register through setOnPageChangeListener, which receives every event forwarded.
 */
package com.eldero.android.platform.widget.viewPagerIndicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;

/**
 * A scrollable row of tabs, one per page of a ViewPager, titled by the adapter's page titles.
 * The tabs take the theme's vpiTabPageIndicatorStyle (see the StyledIndicators theme).
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Holds the tabs in page order, so child i is the tab for page i.
     */
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Replaces any listener already set on the pager; an earlier listener stops getting events
        // unless it is passed to setOnPageChangeListener.
        viewPager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds every tab from the adapter. It reads viewPager, so setViewPager must have been
     * called first; a null adapter leaves the row empty.
     */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext(), null, R.attr.vpiTabPageIndicatorStyle);
            tab.setText(title == null ? "" : title);
            tab.setFocusable(true);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setCurrentItem(viewPager.getCurrentItem());
        requestLayout();
    }

    /**
     * An item outside the tab range selects no tab and posts no scroll.
     */
    private void setCurrentItem(int item) {
        int count = tabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            if (i == item) {
                final View selected = tab;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the tab's left edge and both widths are measured by the time
                        // it runs. Example: tab left 600, tab width 200 and indicator width 1000
                        // scroll to 600 - (1000 - 200) / 2 = 200, centring the tab.
                        smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                    }
                });
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
