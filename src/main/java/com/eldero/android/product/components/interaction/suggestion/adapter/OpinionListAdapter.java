/*
 * Binds opinion entries, which are carried as SolicitationItem objects, to rows of the opinion
 * layout. Each row shows only the opinion title, the signer's name and the opinion time.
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
 * 一条意见征集下网友的意见：标题、署名、时间
 */
public class OpinionListAdapter extends BaseListAdapter<SolicitationItem> {

    public OpinionListAdapter(Activity activity, ArrayList<SolicitationItem> items) {
        super(activity, items, R.layout.suggestion_opinion_item);
    }

    /**
     * Only titleName, personName and opinionTime are read here; the solicitation fields of the
     * same object are ignored. A null value shows as empty text.
     */
    @Override
    public void convert(ViewHolder holder, SolicitationItem item) {
        ((TextView) holder.getView(R.id.opinion_item_title)).setText(item.getTitleName());
        ((TextView) holder.getView(R.id.opinion_item_name)).setText(item.getPersonName());
        ((TextView) holder.getView(R.id.opinion_item_time)).setText(item.getOpinionTime());
    }
}
