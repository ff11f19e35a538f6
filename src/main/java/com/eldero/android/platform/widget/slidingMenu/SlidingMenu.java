/*
 * Lays out three full-height frames: the left menu at the left edge, the secondary menu at the
 * right edge, and the content over the whole width, added last so it draws on top. Opening a menu
 * only changes the content's translationX, positive for the left menu and negative for the right;
 * the menus follow with a visibility swap and a parallax shift, and dispatchDraw paints a shadow
 * at the content edge. A horizontal drag starting at a screen margin, or anywhere on the content
 * while a menu is open, is intercepted, moves the content within the limits the mode allows, and
 * on release settles on a menu or the content.
 */
package com.eldero.android.platform.widget.slidingMenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Content view that slides sideways over a left menu, a right (secondary) menu or both.
 */
public class SlidingMenu extends ViewGroup {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    /**
     * The only touch mode handled: a closed menu can be dragged open from within marginWidth of
     * either edge.
     */
    public static final int TOUCHMODE_MARGIN = 0;

    private static final int DURATION = 250;

    private final FrameLayout menuView;
    private final FrameLayout secondaryMenuView;
    private final FrameLayout contentView;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean slidingEnabled = true;
    /**
     * Width of content left visible beside an open left menu; the menu is measured as the view
     * width minus this.
     */
    private int behindOffset;
    private int secondaryOffset;
    /**
     * Fraction of the remaining distance by which a menu lags behind the content; see
     * updateBehindScroll.
     */
    private float behindScrollScale = 0.33f;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private Drawable secondaryShadowDrawable;

    private final int touchSlop;
    private final int marginWidth;
    private float downX;
    private float downY;
    /**
     * Content translation when the gesture began, so a drag continues from wherever the content
     * was.
     */
    private float startTranslation;
    private boolean dragging;
    /**
     * Whether the current gesture may move the content; decided at ACTION_DOWN.
     */
    private boolean tracking;

    public SlidingMenu(Context context) {
        super(context);
        menuView = new FrameLayout(context);
        secondaryMenuView = new FrameLayout(context);
        contentView = new FrameLayout(context);
        addView(menuView);
        addView(secondaryMenuView);
        addView(contentView);
        // Menus start hidden; updateBehind shows the one on the side the content moves away from.
        menuView.setVisibility(View.INVISIBLE);
        secondaryMenuView.setVisibility(View.INVISIBLE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A 48 dp edge zone: 48 px at density 1, 144 px at density 3.
        marginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setContent(View view) {
        contentView.removeAllViews();
        contentView.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        menuView.removeAllViews();
        menuView.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSecondaryMenu(int layoutRes) {
        secondaryMenuView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, secondaryMenuView, true);
    }

    public void setMode(int mode) {
        this.mode = mode;
        showContent();
    }

    public void setSlidingEnabled(boolean slidingEnabled) {
        this.slidingEnabled = slidingEnabled;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindOffsetRes(int dimenRes) {
        behindOffset = getResources().getDimensionPixelSize(dimenRes);
        requestLayout();
    }

    public void setSecondaryMenuOffsetRes(int dimenRes) {
        secondaryOffset = getResources().getDimensionPixelSize(dimenRes);
        requestLayout();
    }

    public void setBehindScrollScale(float behindScrollScale) {
        this.behindScrollScale = behindScrollScale;
    }

    public void setShadowWidthRes(int dimenRes) {
        shadowWidth = getResources().getDimensionPixelSize(dimenRes);
        invalidate();
    }

    public void setShadowDrawable(int drawableRes) {
        shadowDrawable = getResources().getDrawable(drawableRes);
        invalidate();
    }

    public void setSecondaryShadowDrawable(int drawableRes) {
        secondaryShadowDrawable = getResources().getDrawable(drawableRes);
        invalidate();
    }

    private boolean isMenuShowing() {
        return contentView.getTranslationX() != 0;
    }

    /** Opens the left menu, or the right one when the mode is RIGHT. */
    public void showMenu() {
        if (mode == RIGHT) {
            showSecondaryMenu();
        } else {
            // Before the first measure the menu width is 0, so the width it will get, view width
            // minus behindOffset, is used instead.
            slideTo(menuView.getWidth() > 0 ? menuView.getWidth() : getWidth() - behindOffset);
        }
    }

    public void showSecondaryMenu() {
        // In LEFT mode there is no right menu, so this opens the left one; showMenu defers here
        // only in RIGHT mode, so the pair never loops.
        if (mode == LEFT) {
            showMenu();
        } else {
            slideTo(-(secondaryMenuView.getWidth() > 0 ? secondaryMenuView.getWidth() : getWidth() - secondaryOffset));
        }
    }

    public void showContent() {
        slideTo(0);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void slideTo(float x) {
        updateBehind(x);
        // A zero width means no layout yet, so the position is applied at once instead of
        // animated.
        if (getWidth() == 0) {
            setTranslation(x);
            return;
        }
        contentView.animate().translationX(x).setDuration(DURATION).setUpdateListener(
                new android.animation.ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                        // The parallax shift is recomputed each frame from the content's current
                        // position.
                        updateBehindScroll(contentView.getTranslationX());
                        invalidate();
                    }
                }).start();
    }

    private void setTranslation(float x) {
        contentView.setTranslationX(x);
        updateBehind(x);
        updateBehindScroll(x);
        invalidate();
    }

    private void updateBehind(float x) {
        if (x > 0) {
            menuView.setVisibility(View.VISIBLE);
            secondaryMenuView.setVisibility(View.INVISIBLE);
        } else if (x < 0) {
            secondaryMenuView.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.INVISIBLE);
        }
    }

    private void updateBehindScroll(float x) {
        if (x > 0) {
            // With a 300 px menu, scale 0.33 and content at 150, the menu sits at -(300 - 150) *
            // 0.33 = -49.5 px and reaches 0 when fully open.
            menuView.setTranslationX(-(menuView.getWidth() - x) * behindScrollScale);
        } else if (x < 0) {
            // Mirror of the left case: a 300 px right menu with content at -150 is shifted +49.5
            // px.
            secondaryMenuView.setTranslationX((secondaryMenuView.getWidth() + x) * behindScrollScale);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // Each menu gets the width minus its offset, floored at 0; a 1080 px view with a 200 px
        // offset gives an 880 px menu.
        menuView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), exactHeight);
        secondaryMenuView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - secondaryOffset), MeasureSpec.EXACTLY), exactHeight);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        menuView.layout(0, 0, menuView.getMeasuredWidth(), height);
        secondaryMenuView.layout(width - secondaryMenuView.getMeasuredWidth(), 0, width, height);
        contentView.layout(0, 0, width, height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowWidth <= 0) {
            return;
        }
        int left = (int) contentView.getTranslationX();
        if (left > 0 && shadowDrawable != null) {
            shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
            shadowDrawable.draw(canvas);
        } else if (left < 0 && secondaryShadowDrawable != null) {
            // The content's right edge is the width plus the negative translation; the shadow sits
            // just past it, over the right menu.
            int right = getWidth() + left;
            secondaryShadowDrawable.setBounds(right, 0, right + shadowWidth, getHeight());
            secondaryShadowDrawable.draw(canvas);
        }
    }

    private boolean canOpen(float x) {
        // x gives only the direction: positive for the left menu, negative for the right.
        return (x > 0 && mode != RIGHT) || (x < 0 && mode != LEFT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = contentView.getTranslationX();
                dragging = false;
                // With a menu open any touch on the content is tracked and taken at once, so a tap
                // closes the menu; with menus closed only a touch near either edge is tracked.
                tracking = isMenuShowing() ? isOnContent(downX)
                        : (touchModeAbove == TOUCHMODE_MARGIN
                        && (downX < marginWidth || downX > getWidth() - marginWidth));
                if (isMenuShowing() && tracking) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag is taken from the children only after it passes the touch slop and is
                // more horizontal than vertical.
                if (tracking && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isOnContent(float x) {
        float left = contentView.getTranslationX();
        return x >= left && x <= left + getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gestures not chosen for tracking at ACTION_DOWN are left unconsumed.
        if (!slidingEnabled || !tracking) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    float x = startTranslation + ev.getX() - downX;
                    // The content stays between the open right menu and the open left menu, each
                    // limit pinned to 0 on a side the mode forbids; in LEFT mode with a 300 px
                    // menu, x is clamped to 0..300.
                    float max = canOpen(1) ? menuView.getWidth() : 0;
                    float min = canOpen(-1) ? -secondaryMenuView.getWidth() : 0;
                    setTranslation(Math.max(min, Math.min(max, x)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float x = contentView.getTranslationX();
                // A release without a drag, such as a tap on the shown content, closes the menu.
                if (!dragging) {
                    showContent();
                } else if (x > menuView.getWidth() / 2f) {
                    showMenu();
                } else if (x < -secondaryMenuView.getWidth() / 2f) {
                    showSecondaryMenu();
                } else {
                    showContent();
                }
                dragging = false;
                tracking = false;
                break;
            default:
                break;
        }
        return true;
    }
}
