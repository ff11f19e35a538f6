/*
 * Puts pull-to-refresh on a ListView by hiding a measured status row above the first item with a
 * negative top padding and shrinking that padding as the finger drags down from the top. A move
 * turns a third of the drag into visible header height; release either enters the refreshing state
 * and calls the refresh listener, or collapses the header. Touches are ignored for the header
 * until the caller calls onRefreshComplete. Separately, each scroll reports the list height and
 * the first item's offset to the touch listener.
 */
package com.eldero.android.platform.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView refreshed by pulling its top down; it reports how far its content has moved.
 */
public class PushRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface TouchListener {
        /** total: the view height; distance: how far the first item has moved up; position: the first visible position. */
        void onTouchMove(int total, int distance, int position);
    }

    /**
     * Finger travel is divided by this, so a 150 px drag opens the header by 50 px.
     */
    private static final int RATIO = 3;

    public TextView refreshTextView;
    private LinearLayout headerView;
    private ProgressBar headerProgress;
    private int headerHeight;
    private boolean refreshing;
    private boolean releaseToRefresh;
    /**
     * Y where the current pull began, or -1 while the gesture has not reached the top of the list.
     */
    private float startY = -1;

    private OnRefreshListener refreshListener;
    private TouchListener touchListener;

    public PushRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PushRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        refreshTextView = new TextView(context);
        headerView = SingleLayoutListView.statusRow(context, headerProgress, refreshTextView, "下拉刷新");
        // UNSPECIFIED specs give the row's natural height before any layout; that height is both
        // the hidden offset and the pull needed to arm a refresh.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Resets all header state, so it also serves as the cancel path when a pull is released too
     * early.
     */
    public void onRefreshComplete() {
        refreshing = false;
        releaseToRefresh = false;
        headerView.setPadding(0, -headerHeight, 0, 0);
        headerProgress.setVisibility(View.GONE);
        refreshTextView.setText("下拉刷新");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began lower down can still start a pull once the list scrolls
                    // back to the top; the start is taken at that moment.
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = ev.getY();
                    }
                    if (startY >= 0) {
                        // With headerHeight 60 and startY 100, a finger at 250 gives distance 50,
                        // padding -10 and no release; at 280 distance is 60, padding 0 and release
                        // is armed.
                        int distance = (int) ((ev.getY() - startY) / RATIO);
                        if (distance > 0 && getFirstVisiblePosition() == 0) {
                            headerView.setPadding(0, distance - headerHeight, 0, 0);
                            releaseToRefresh = distance >= headerHeight;
                            refreshTextView.setText(releaseToRefresh ? "松开刷新" : "下拉刷新");
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Refreshing starts only when a listener is set; otherwise the header
                    // collapses as if the pull were cancelled.
                    if (releaseToRefresh && refreshListener != null) {
                        refreshing = true;
                        headerView.setPadding(0, 0, 0, 0);
                        headerProgress.setVisibility(View.VISIBLE);
                        refreshTextView.setText("正在刷新...");
                        refreshListener.onRefresh();
                    } else {
                        onRefreshComplete();
                    }
                    startY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (touchListener == null || getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        // While position 0 is the first visible row the reported distance is 0; past it, it is how
        // far the first visible child sits above the list's top padding.
        int distance = firstVisibleItem == 0 ? 0 : getListPaddingTop() - first.getTop();
        touchListener.onTouchMove(getHeight(), distance, firstVisibleItem);
    }
}
