/*
 * Binds report entities to rows of the report list layout, filling the nickname, the formatted
 * post time, the category name and a plain-text preview of the content.
 */
package com.eldero.android.product.components.interaction.report.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.interaction.report.request.ReportEntity;

import java.util.ArrayList;

/**
 * 报料列表：昵称（匿名为游客）、时间、分类和正文文字
 */
public class ReportListAdapter extends BaseListAdapter<ReportEntity> {

    public ReportListAdapter(Activity activity, ArrayList<ReportEntity> reports) {
        super(activity, reports, R.layout.report_list_item);
    }

    @Override
    public void convert(ViewHolder holder, ReportEntity item) {
        // A null or empty nickname shows the fixed guest label.
        String name = item.getNickName();
        ((TextView) holder.getView(R.id.report_item_name)).setText(TextUtils.isEmpty(name) ? "游客" : name);
        // Expected to be a millisecond count as text; an empty or null value shows nothing, and
        // non-numeric text makes Long.valueOf throw NumberFormatException.
        String time = item.getPostTime();
        ((TextView) holder.getView(R.id.report_item_time)).setText(TextUtils.isEmpty(time) ? ""
                : DateUtils.formatTime(Long.valueOf(time)));
        ((TextView) holder.getView(R.id.report_item_class)).setText(item.getReportName());
        // Null content becomes "" before Html.fromHtml. After conversion, trim drops the line
        // breaks that block tags such as paragraphs leave at the ends.
        String content = item.getContent() == null ? "" : item.getContent();
        // The content is HTML; the row shows its text, without the object marks of images.
        ((TextView) holder.getView(R.id.report_item_content)).setText(Html.fromHtml(content).toString()
                .replace("\uFFFC", "").trim());
    }
}
