/*
 * Lays out a horizontal bar in code: a left icon, text that takes the remaining width, and a right
 * icon. showPrompt restyles all three from resource ids on every call, and a click on the right
 * icon reaches the listener as the action "hide"; the bar does not hide itself.
 */
package com.eldero.android.platform.mydefinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line prompt bar: icon, text and a right icon. Tapping the right icon sends "hide" to the
 * listener.
 */
public class TopPromptMessage extends LinearLayout {

    public interface TopPromptMessageListener {
        void onPromptAction(String action);
    }

    private final ImageView iconView;
    private final TextView textView;
    private final ImageView rightImageView;
    private TopPromptMessageListener listener;

    public TopPromptMessage(Context context) {
        this(context, null);
    }

    public TopPromptMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels, used as padding round the bar and on both sides of the text.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setPadding(pad, 0, pad, 0);
        rightImageView = new ImageView(context);
        rightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing.
                if (listener != null) {
                    listener.onPromptAction("hide");
                }
            }
        });
        addView(iconView);
        // Width 0 with weight 1 lets the text fill the space between the icons and pushes the
        // right icon to the end.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightImageView);
    }

    /** Colours are colour resources and icons drawable resources; an icon of 0 is left out. */
    public void showPrompt(int bgColorRes, int iconRes, String text, int textColorRes, int rightIconRes) {
        // The ids go through getColor, so they must be colour resources; a raw ARGB value not
        // found as a resource throws Resources.NotFoundException.
        setBackgroundColor(getResources().getColor(bgColorRes));
        setIcon(iconView, iconRes);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(textColorRes));
        setIcon(rightImageView, rightIconRes);
    }

    private void setIcon(ImageView view, int res) {
        if (res != 0) {
            view.setImageResource(res);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void setRightImgClickListener(TopPromptMessageListener listener) {
        this.listener = listener;
    }
}
