/*
 * Lays out a header layout above a content layout in a ScrollView and fades an action bar
 * background in with scrolling. The chained setters only store resource ids; createView inflates
 * them, and initActionBar installs a transparent copy of the background. Every scroll change
 * passes the offset to updateBar, which does nothing until both a header view and the bar drawable
 * exist, so fading needs both calls.
 */
package com.eldero.android.platform.widget.fadingactionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Builds a scrolling page of a header above the content. The action bar's background, if the
 * activity has one, fades in as the header scrolls away.
 */
public class FadingHeaderHelper {

    private int barBackgroundRes;
    private int headerLayoutRes;
    private int contentLayoutRes;
    private View headerView;
    /**
     * Stays null when the activity has no action bar or no background was set, which turns fading
     * off.
     */
    private Drawable barDrawable;

    public FadingHeaderHelper barBackground(int drawableRes) {
        this.barBackgroundRes = drawableRes;
        return this;
    }

    public FadingHeaderHelper headerLayout(int layoutRes) {
        this.headerLayoutRes = layoutRes;
        return this;
    }

    public FadingHeaderHelper contentLayout(int layoutRes) {
        this.contentLayoutRes = layoutRes;
        return this;
    }

    /**
     * headerLayout and contentLayout must be set before this; inflating with the container as
     * parent but not attached gives the children LinearLayout params.
     */
    public View createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // t is the vertical scroll offset in pixels.
                updateBar(t);
            }
        };
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        headerView = inflater.inflate(headerLayoutRes, container, false);
        container.addView(headerView);
        container.addView(inflater.inflate(contentLayoutRes, container, false));
        scrollView.addView(container);
        return scrollView;
    }

    public void initActionBar(Activity activity) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null && barBackgroundRes != 0) {
            // mutate gives this drawable its own state, so changing its alpha does not change
            // other drawables loaded from the same resource.
            barDrawable = activity.getResources().getDrawable(barBackgroundRes).mutate();
            barDrawable.setAlpha(0);
            actionBar.setBackgroundDrawable(barDrawable);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    private void updateBar(int scrollY) {
        // A header height of 0 before layout would divide by zero.
        if (barDrawable == null || headerView == null || headerView.getHeight() == 0) {
            return;
        }
        // With a 400 px header, scrolling 100 px gives 0.25 and alpha 63; 400 px or more clamps to
        // fully opaque 255.
        float ratio = Math.min(1f, Math.max(0f, (float) scrollY / headerView.getHeight()));
        barDrawable.setAlpha((int) (ratio * 255));
    }
}
