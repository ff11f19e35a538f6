package com.eldero.android.platform.widget.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that can be collapsed above the second child
 * (the content). With touch mode on, a swipe up collapses the header and a swipe down opens it.
 */
public class DragTopLayout extends LinearLayout {

    private final int touchSlop;
    private boolean touchMode = true;
    private float downY;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The touch slop is scaled to the screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getTopView() {
        // null when there are no children, in which case setCollapsed does nothing.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Shows the header. */
    public void openTopView() {
        setCollapsed(false);
    }

    /** Hides the header (true) or shows it again (false). */
    public void setCollapsed(boolean collapsed) {
        View top = getTopView();
        if (top != null) {
            top.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        }
    }

    /** Whether vertical swipes open and collapse the header. */
    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchMode) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                float dy = ev.getY() - downY;
                // Four times the touch slop, so small scrolls of the content do not toggle the
                // header. Moving up (dy < 0) collapses it. Resetting downY lets each further
                // distance of that size toggle again within one gesture.
                if (Math.abs(dy) > touchSlop * 4) {
                    setCollapsed(dy < 0);
                    downY = ev.getY();
                }
            }
        }
        // Never intercepts. Children still receive the whole gesture, and this layout only watches
        // the moves.
        return false;
    }
}
