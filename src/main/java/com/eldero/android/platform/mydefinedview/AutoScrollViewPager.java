/*
 * Advances a ViewPager on a timer and lets touches pause it. scrollTask runs on a main-looper
 * handler, steps one page forward with animation, or jumps back to page 0 without animation after
 * the last page, and reposts itself every interval; startAutoScroll and stopAutoScroll add and
 * remove it. dispatchTouchEvent stops the timer on ACTION_DOWN and restarts it on UP or CANCEL
 * only if that touch stopped it, and in cycle mode moves the page across the ends during a drag.
 */
package com.eldero.android.platform.mydefinedview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to its next page every interval while auto scroll runs. Touching it
 * pauses the scrolling. Slide border mode 1 wraps a swipe past the first or last page round to
 * the other end.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int SLIDE_BORDER_MODE_NONE = 0;
    private static final int SLIDE_BORDER_MODE_CYCLE = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean autoScroll;
    private boolean pausedByTouch;
    private float downX;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // With zero or one page there is nothing to move to, but the task still reposts below,
            // so the timer keeps running until stopped.
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next >= count) {
                    setCurrentItem(0, false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first leaves at most one scrollTask pending, so calling start twice does not
        // double the pace.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // pausedByTouch is set only while a scroll is running, so touching a stopped pager
                // does not start it on release.
                if (autoScroll) {
                    pausedByTouch = true;
                    stopAutoScroll();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE && getAdapter() != null) {
                    int count = getAdapter().getCount();
                    int current = getCurrentItem();
                    // With 3 pages: dragging right on page 0 jumps to page 2, dragging left on
                    // page 2 jumps to page 0, checked on each move event.
                    if (count > 1 && current == 0 && ev.getX() > downX) {
                        setCurrentItem(count - 1, false);
                    } else if (count > 1 && current == count - 1 && ev.getX() < downX) {
                        setCurrentItem(0, false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pausedByTouch) {
                    pausedByTouch = false;
                    startAutoScroll();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending task once the view leaves the window; autoScroll keeps its value.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
