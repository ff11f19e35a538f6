/*
 * Adds two features to a ListView: a pull-down header moving through DONE, PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH and REFRESHING, and a footer row that asks a load listener for more items.
 * Touches and size changes drive the header through changeState, the one place that sets its
 * label, spinner and padding; the caller ends a refresh with onRefreshComplete. updateFooter adds
 * or removes the footer to match canLoadMore. A load starts from a footer click or, with
 * autoLoadMore, when scrolling stops on the footer, never while the header is refreshing;
 * onLoadMoreComplete ends it.
 */
package com.eldero.android.platform.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with a pull-down refresh header (adapter position 0) and a load-more footer.
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoadMore();
    }

    /**
     * Header states; after initialisation only changeState writes state.
     */
    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;
    private static final int RATIO = 3;

    private LinearLayout headerView;
    private ProgressBar headerProgress;
    private TextView headerText;
    private int headerHeight;

    private LinearLayout footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * Whether footerView is attached, so updateFooter never adds it twice or removes it when
     * absent.
     */
    private boolean footerAdded;

    private int state = DONE;
    private boolean loadingMore;
    private boolean loadFailed;
    private float startY = -1;

    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean autoLoadMore = true;
    private boolean moveToFirstItemAfterRefresh;
    /**
     * When set, each size change of the view starts a refresh; see onSizeChanged.
     */
    private boolean doRefreshOnUIChanged;

    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;

    public SingleLayoutListView(Context context) {
        super(context);
        init(context);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerText = new TextView(context);
        headerView = statusRow(context, headerProgress, headerText, "下拉刷新");
        // The header is measured before layout to learn its height, then hidden by a negative top
        // padding of that height and added as a non-selectable header at position 0.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView, null, false);

        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerView = statusRow(context, footerProgress, footerText, "点击加载更多");
        // A footer click requests the next page or retries a failed one; loadMore's guards decide
        // whether anything happens.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        setOnScrollListener(this);
    }

    /** A centred row of a small spinner, hidden at first, and a padded text; also PushRefreshListView's header. */
    static LinearLayout statusRow(Context context, ProgressBar progress, TextView text, String label) {
        // Ten density-independent pixels: 10 px at density 1, 30 px at density 3; the text gets
        // double that above and below.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        progress.setVisibility(View.GONE);
        text.setText(label);
        text.setPadding(pad, pad * 2, pad, pad * 2);
        row.addView(progress);
        row.addView(text);
        return row;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is settled before super.setAdapter so the list wraps the new adapter with the
        // footer already in place.
        updateFooter();
        super.setAdapter(adapter);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        updateFooter();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
        this.doRefreshOnUIChanged = doRefreshOnUIChanged;
    }

    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /** Shows the header in its refreshing state; the caller starts the loading itself. */
    public void startRefresh() {
        if (!canRefresh) {
            return;
        }
        changeState(REFRESHING);
    }

    public void onRefreshComplete() {
        changeState(DONE);
        if (moveToFirstItemAfterRefresh) {
            // Position 0 is the header row, so this scrolls back to the very top.
            setSelection(0);
        }
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        footerProgress.setVisibility(View.GONE);
        // loadFailed, set by the caller before this call, picks between the retry label and the
        // normal one.
        footerText.setText(loadFailed ? "加载失败，点击重试" : "点击加载更多");
    }

    private void updateFooter() {
        if (canLoadMore && !footerAdded) {
            addFooterView(footerView, null, false);
            footerAdded = true;
        } else if (!canLoadMore && footerAdded) {
            removeFooterView(footerView);
            footerAdded = false;
        }
    }

    private void loadMore() {
        // A click or idle scroll is ignored while a load runs, while the header refreshes, without
        // a listener, or with loading turned off.
        if (!canLoadMore || loadingMore || state == REFRESHING || loadListener == null) {
            return;
        }
        loadingMore = true;
        // Cleared at each start so only a failure reported for this load shows the retry label.
        loadFailed = false;
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText("正在加载...");
        loadListener.onLoadMore();
    }

    private void changeState(int newState) {
        state = newState;
        switch (state) {
            case PULL_TO_REFRESH:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                headerProgress.setVisibility(View.GONE);
                headerText.setText("松开刷新");
                break;
            case REFRESHING:
                headerView.setPadding(0, 0, 0, 0);
                headerProgress.setVisibility(View.VISIBLE);
                headerText.setText("正在刷新...");
                break;
            default:
                // DONE, and any value not listed, hides the header by its full height.
                headerView.setPadding(0, -headerHeight, 0, 0);
                headerProgress.setVisibility(View.GONE);
                headerText.setText("下拉刷新");
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The state check keeps repeated size changes during a refresh from calling the listener
        // again.
        if (doRefreshOnUIChanged && canRefresh && refreshListener != null && state != REFRESHING) {
            changeState(REFRESHING);
            refreshListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, or with refresh off, touches go straight to ListView.
        if (canRefresh && state != REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = ev.getY();
                    }
                    if (startY >= 0) {
                        int distance = (int) ((ev.getY() - startY) / RATIO);
                        if (distance > 0 && getFirstVisiblePosition() == 0) {
                            headerView.setPadding(0, distance - headerHeight, 0, 0);
                            // With headerHeight 60, a 120 px drag gives distance 40, padding -20
                            // and PULL_TO_REFRESH; 180 px gives 60, padding 0 and
                            // RELEASE_TO_REFRESH.
                            changeState(distance >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
                        } else if (state != DONE) {
                            // Dragging back above the start, or the list leaving the top,
                            // collapses the header.
                            changeState(DONE);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only an armed pull with a listener refreshes; anything short of that snaps
                    // the header closed.
                    if (state == RELEASE_TO_REFRESH && refreshListener != null) {
                        changeState(REFRESHING);
                        refreshListener.onRefresh();
                    } else if (state != DONE) {
                        changeState(DONE);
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
        // getCount includes the header and footer, so a last visible position of getCount() - 1
        // means the footer row itself is on screen.
        if (autoLoadMore && scrollState == SCROLL_STATE_IDLE && footerAdded
                && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
