/*
 * Binds cached survey items to rows of the survey list layout, showing the title, a time range
 * built as start + " - " + end, and an open or closed label.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.interaction.onlineSurvey.model.SurveyItem;

import java.util.ArrayList;

/**
 * 调查列表：标题、起止时间、状态（2 为已结束）
 */
public class SurveyListAdapter extends BaseListAdapter<SurveyItem> {

    public SurveyListAdapter(Activity activity, ArrayList<SurveyItem> items) {
        super(activity, items, R.layout.online_survey_list_item);
    }

    /**
     * The state is compared as a string, so only exactly "2" shows closed; "1", null or any other
     * value shows open. A null start or end time is concatenated as the word null.
     */
    @Override
    public void convert(ViewHolder holder, SurveyItem item) {
        ((TextView) holder.getView(R.id.survey_item_title)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.survey_item_time)).setText(item.getStartTime() + " - " + item.getEndTime());
        ((TextView) holder.getView(R.id.survey_item_state)).setText(
                "2".equals(item.getSurveyState()) ? R.string.survey_state_closed : R.string.survey_state_open);
    }
}
