/*
 * Binds solicitation items to rows of the suggestion list layout: the title, a start - end time
 * range and an open or closed label.
 */
package com.eldero.android.product.components.interaction.suggestion.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.interaction.suggestion.solicitation.SolicitationItem;

import java.util.ArrayList;

/**
 * 意见征集列表：标题、征集时间、状态（2 为已结束）
 */
public class SolicitationListAdapter extends BaseListAdapter<SolicitationItem> {

    public SolicitationListAdapter(Activity activity, ArrayList<SolicitationItem> items) {
        super(activity, items, R.layout.suggestion_list_item);
    }

    /**
     * The label compares getStatus with "2" as a string: "2" shows closed, while "1", null or
     * anything else shows open. A null start or end time is concatenated as the word null.
     */
    @Override
    public void convert(ViewHolder holder, SolicitationItem item) {
        ((TextView) holder.getView(R.id.idealevy_item_title)).setText(item.getTitleStr());
        ((TextView) holder.getView(R.id.idealevy_item_time)).setText(item.getStartTime() + " - " + item.getEndTime());
        ((TextView) holder.getView(R.id.idealevy_item_state)).setText(
                "2".equals(item.getStatus()) ? R.string.suggestion_state_closed : R.string.suggestion_state_open);
    }
}
