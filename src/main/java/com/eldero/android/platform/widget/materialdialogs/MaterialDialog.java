/*
 * Builder collects the texts, colours, fonts and callbacks, and the dialog builds its whole view
 * tree in code from them when constructed. The dialog keeps the Builder and writes the current
 * list choice back into its selectedIndex. Button clicks go to onClick, and list clicks or the
 * positive button with a list go through sendSelection, which lets the item callback decide
 * whether the dialog closes.
 */
package com.eldero.android.platform.widget.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with an optional title, content, progress bar, single-choice list and two buttons,
 * set up through its Builder.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {

    /** Button callback: onPositive / onNegative. The dialog closes after either. */
    public static abstract class SimpleCallback {
        /**
         * Both methods do nothing by default, so a subclass overrides only the button it cares
         * about.
         */
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    /** Single-choice list callback; returning true accepts the choice and closes the dialog. */
    public interface ItemSelectCallback {
        /**
         * which is -1 and text null when the positive button is pressed with no item chosen.
         */
        boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text);
    }

    public static class Builder {
        final Context context;
        DialogTheme theme = DialogTheme.LIGHT;
        CharSequence title;
        CharSequence content;
        CharSequence[] items;
        /**
         * -1 means nothing chosen; list clicks overwrite it with the tapped position.
         */
        int selectedIndex = -1;
        ItemSelectCallback itemSelectCallback;
        CharSequence positiveText;
        CharSequence negativeText;
        int positiveColor;
        int negativeColor;
        int titleColor;
        int textColor;
        /**
         * A colour of 0 is a valid value (transparent), so these flags record whether a colour was
         * set at all, instead of testing for 0.
         */
        boolean hasPositiveColor;
        boolean hasNegativeColor;
        boolean hasTitleColor;
        boolean hasTextColor;
        Typeface mediumFont;
        Typeface regularFont;
        boolean progress;
        int progressMax;
        boolean cancelable = true;
        SimpleCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(DialogTheme theme) {
            this.theme = theme;
            return this;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * getText keeps any styling in the string resource.
         */
        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder titleColorRes(int colorRes) {
            // The resource is resolved to a colour value here, at the time this is called.
            this.titleColor = context.getResources().getColor(colorRes);
            this.hasTitleColor = true;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder items(int itemsRes) {
            this.items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ItemSelectCallback callback) {
            this.selectedIndex = selectedIndex;
            this.itemSelectCallback = callback;
            return this;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            this.hasPositiveColor = true;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            this.hasNegativeColor = true;
            return this;
        }

        /**
         * Sets both buttons to the same colour and marks both as explicitly coloured.
         */
        public Builder buttonColor(int color) {
            positiveColor(color);
            return negativeColor(color);
        }

        public Builder textColor(int color) {
            this.textColor = color;
            this.hasTextColor = true;
            return this;
        }

        public Builder typeface(Typeface medium, Typeface regular) {
            this.mediumFont = medium;
            this.regularFont = regular;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            // Indeterminate stores 0, and createView reads any max of 0 or less as a spinner:
            // progress(false, 100) gives a horizontal bar up to 100, progress(false, 0) a spinner.
            this.progressMax = indeterminate ? 0 : max;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder callback(SimpleCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /**
         * build alone only creates the dialog; this also shows it.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    private final Builder builder;
    private TextView positiveButton;
    private TextView negativeButton;
    private ListView listView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // Must come before setContentView, as Android accepts window features only before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        // One flag governs both the back key and touches outside.
        setCanceledOnTouchOutside(builder.cancelable);
        setContentView(createView());
        Window window = getWindow();
        if (window != null) {
            // Dark theme uses a dark grey window and light theme white, matching the default text
            // colours in createView.
            window.setBackgroundDrawable(new ColorDrawable(
                    builder.theme == DialogTheme.DARK ? Color.rgb(0x42, 0x42, 0x42) : Color.WHITE));
        }
    }

    private View createView() {
        Context context = builder.context;
        boolean dark = builder.theme == DialogTheme.DARK;
        // Title and buttons fall back to this colour when no colour of their own was given.
        int textColor = builder.hasTextColor ? builder.textColor
                : (dark ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
        int pad = dp(24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, dp(20), 0, dp(8));
        root.setMinimumWidth(dp(280));

        if (builder.title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextSize(20);
            titleView.setTextColor(builder.hasTitleColor ? builder.titleColor : textColor);
            if (builder.mediumFont != null) {
                titleView.setTypeface(builder.mediumFont);
            }
            titleView.setPadding(pad, 0, pad, dp(12));
            root.addView(titleView);
        }

        // Progress bar and content share one row, bar first; content text gets 16 dp left padding
        // only when a bar sits beside it.
        if (builder.content != null || builder.progress) {
            LinearLayout contentRow = new LinearLayout(context);
            contentRow.setGravity(Gravity.CENTER_VERTICAL);
            contentRow.setPadding(pad, 0, pad, dp(12));
            if (builder.progress) {
                ProgressBar progressBar = builder.progressMax > 0
                        ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                        : new ProgressBar(context);
                if (builder.progressMax > 0) {
                    progressBar.setMax(builder.progressMax);
                }
                contentRow.addView(progressBar);
            }
            if (builder.content != null) {
                TextView contentView = new TextView(context);
                contentView.setText(builder.content);
                contentView.setTextSize(16);
                contentView.setTextColor(textColor);
                if (builder.regularFont != null) {
                    contentView.setTypeface(builder.regularFont);
                }
                contentView.setPadding(builder.progress ? dp(16) : 0, 0, 0, 0);
                contentRow.addView(contentView);
            }
            root.addView(contentRow);
        }

        if (builder.items != null) {
            listView = new ListView(context);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(new ArrayAdapter<CharSequence>(context,
                    android.R.layout.simple_list_item_single_choice, builder.items));
            // An initial index outside the item range is ignored and leaves no row checked.
            if (builder.selectedIndex >= 0 && builder.selectedIndex < builder.items.length) {
                listView.setItemChecked(builder.selectedIndex, true);
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    builder.selectedIndex = position;
                    // Without a positive button a tap finishes the choice at once; with one, the
                    // tap only records it until the button is pressed.
                    if (builder.positiveText == null) {
                        sendSelection(view);
                    }
                }
            });
            root.addView(listView);
        }

        if (builder.positiveText != null || builder.negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            buttons.setPadding(dp(8), dp(4), dp(8), 0);
            // Negative is added first so that, with right gravity, the positive button ends up
            // rightmost.
            if (builder.negativeText != null) {
                negativeButton = createButton(builder.negativeText,
                        builder.hasNegativeColor ? builder.negativeColor : textColor);
                buttons.addView(negativeButton);
            }
            if (builder.positiveText != null) {
                positiveButton = createButton(builder.positiveText,
                        builder.hasPositiveColor ? builder.positiveColor : textColor);
                buttons.addView(positiveButton);
            }
            root.addView(buttons);
        }
        return root;
    }

    private TextView createButton(CharSequence text, int color) {
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(color);
        if (builder.mediumFont != null) {
            button.setTypeface(builder.mediumFont);
        }
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        button.setClickable(true);
        button.setOnClickListener(this);
        return button;
    }

    private void sendSelection(View view) {
        int which = builder.selectedIndex;
        // text is null when nothing valid is chosen, e.g. which is -1.
        CharSequence text = which >= 0 && which < builder.items.length ? builder.items[which] : null;
        // With no callback the dialog always closes; a callback returning false keeps it open.
        if (builder.itemSelectCallback == null
                || builder.itemSelectCallback.onSelection(this, view, which, text)) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // positiveButton and negativeButton stay null when their text was not set, so an unused
        // button never matches.
        if (v == positiveButton) {
            if (builder.callback != null) {
                builder.callback.onPositive(this);
            }
            // With a list, closing is left to sendSelection, so the return skips the dismiss
            // below.
            if (builder.items != null) {
                sendSelection(v);
                return;
            }
        } else if (v == negativeButton) {
            if (builder.callback != null) {
                builder.callback.onNegative(this);
            }
        }
        // The callback may already have dismissed the dialog, so dismiss is called only while it
        // is still showing.
        if (isShowing()) {
            dismiss();
        }
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel: at density 1.5, 7 dp is 10.5 px and becomes 11.
        return (int) (value * builder.context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
