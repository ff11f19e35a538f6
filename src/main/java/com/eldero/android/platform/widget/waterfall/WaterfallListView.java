/*
 * Shows a flat item adapter as a list of two-column rows by wrapping it in a row adapter before
 * passing it to the base list. Each row view holds two equal-width cells, each filled by the
 * wrapped adapter's own getView. A cell click reports the flat item position, offset by the header
 * count, through the base class's item-click listener.
 */
package com.eldero.android.platform.widget.waterfall;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A refreshable list that shows its adapter's items in two columns, two items per row.
 */
public class WaterfallListView extends PLA_AdapterView<ListAdapter> {

    private static final int COLUMNS = 2;

    public WaterfallListView(Context context) {
        super(context);
    }

    public WaterfallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new ColumnAdapter(adapter));
    }

    private class ColumnAdapter extends BaseAdapter {
        private final ListAdapter items;

        ColumnAdapter(ListAdapter items) {
            this.items = items;
            // Forwards the wrapped adapter's change and invalidation events, so the list rebuilds
            // its rows when the items change.
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            // Rounds up. 5 items give (5 + 1) / 2 = 3 rows, the last with an empty right cell; 0
            // items give 0 rows.
            return (items.getCount() + COLUMNS - 1) / COLUMNS;
        }

        @Override
        public Object getItem(int row) {
            // Returns the left-column item of the row.
            return items.getItem(row * COLUMNS);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            // Assumes any recycled view is a row built below: a LinearLayout of two FrameLayout
            // cells, each of width 0 and weight 1, so they split the width equally.
            LinearLayout rowView = (LinearLayout) convertView;
            if (rowView == null) {
                rowView = new LinearLayout(parent.getContext());
                for (int c = 0; c < COLUMNS; c++) {
                    rowView.addView(new FrameLayout(parent.getContext()),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            }
            for (int c = 0; c < COLUMNS; c++) {
                FrameLayout cell = (FrameLayout) rowView.getChildAt(c);
                final int index = row * COLUMNS + c;
                if (index >= items.getCount()) {
                    cell.removeAllViews();
                    cell.setOnClickListener(null);
                    cell.setClickable(false);
                    continue;
                }
                int type = items.getItemViewType(index);
                // Offers the cell's current child for reuse only when the cell's tag records the
                // same view type. That way the wrapped adapter never gets a convertView of another
                // type.
                View old = cell.getChildCount() > 0 && Integer.valueOf(type).equals(cell.getTag())
                        ? cell.getChildAt(0) : null;
                View child = items.getView(index, old, cell);
                if (child != old) {
                    cell.removeAllViews();
                    cell.addView(child);
                }
                cell.setTag(type);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchItemClick(v, index + getHeaderViewsCount(), items.getItemId(index));
                    }
                });
            }
            return rowView;
        }
    }
}
