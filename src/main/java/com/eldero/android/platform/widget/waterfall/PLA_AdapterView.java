package com.eldero.android.platform.widget.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

/**
 * Base of the multi-column list: a refreshable list whose item clicks name the item's own
 * position (header rows first), not the row's.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends SingleLayoutListView {

    public interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener itemClickListener;

    public PLA_AdapterView(Context context) {
        super(context);
    }

    public PLA_AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * position is passed on exactly as the subclass gives it, with header rows counted. Nothing
     * happens while no listener is set.
     */
    protected void dispatchItemClick(View view, int position, long id) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, view, position, id);
        }
    }
}
