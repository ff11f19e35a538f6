/*
 * Keeps a clear icon in the right compound-drawable slot only while the field holds text: a
 * TextWatcher calls updateIcon after each edit, and onTouchEvent treats a release over that slot
 * as a tap on the icon.
 */
package com.eldero.android.platform.mydefinedview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right end while it holds text; tapping the icon empties it
 * and tells the delete listener.
 */
public class EditTextWithDelete extends EditText {

    public interface OnDeleteListener {
        void onDelete();
    }

    private Drawable deleteIcon;
    private OnDeleteListener deleteListener;

    public EditTextWithDelete(Context context) {
        super(context);
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        deleteIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square 1.5 times the text size, e.g. 48 px for 32 px text.
        int size = (int) (getTextSize() * 1.5f);
        deleteIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcon();
            }
        });
        // Run once here because text set from XML by the super constructor arrives before the
        // watcher exists.
        updateIcon();
    }

    private void updateIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // were.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? deleteIcon : null, drawables[3]);
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With width 400, right padding 10 and a 48 px icon, any release at x above 342 clears the
        // field; down and move events still go to normal EditText handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - deleteIcon.getBounds().width()) {
            // setText fires the watcher, which removes the icon before the listener is told.
            setText("");
            if (deleteListener != null) {
                deleteListener.onDelete();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
