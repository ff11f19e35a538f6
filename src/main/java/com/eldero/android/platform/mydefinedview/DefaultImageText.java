/*
 * Builds a centred vertical stack of an image and two grey text lines in code and starts it
 * hidden; showNoData fills the three views and reveals the stack, and hide takes it out of layout
 * again.
 */
package com.eldero.android.platform.mydefinedview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred picture with a line of text and an optional second line, shown when a list is empty.
 */
public class DefaultImageText extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;
    private final TextView subTextView;

    public DefaultImageText(Context context) {
        this(context, null);
    }

    public DefaultImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 8 dp turned into pixels: at density 2.0 this gives a 16 px gap above the main text.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        // setTextSize takes sp by default: 16 sp here for the main line, 13 sp for the second.
        textView.setTextSize(16);
        textView.setPadding(0, pad, 0, 0);
        subTextView = new TextView(context);
        subTextView.setTextColor(Color.GRAY);
        subTextView.setTextSize(13);
        addView(imageView);
        addView(textView);
        addView(subTextView);
        // GONE, not INVISIBLE, so the view takes no space until showNoData runs.
        setVisibility(View.GONE);
    }

    /** Shows the picture and texts; a clickable view keeps touches from reaching what lies below. */
    public void showNoData(int imageRes, String text, String subText, boolean clickable) {
        // A resource id of 0 means no picture, so the image view leaves layout instead of keeping
        // an earlier image.
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        textView.setText(text);
        subTextView.setText(subText);
        // Both null and an empty string hide the second line.
        subTextView.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);
        setClickable(clickable);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
