/*
 * Opens ReportDetailActivity for a tapped report, passing the entity, its index and a fixed title
 * as extras. It also stores the index in the static currentIndex and the report's media URLs in
 * AppConfig, where ReportWebBridge reads them to play video and audio.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.api.AppConfig;

class ReportMyListItemClickListener implements AdapterView.OnItemClickListener
{
    final ReportMyListActivity activity;

    ReportMyListItemClickListener(ReportMyListActivity reportmylistactivity)
    {
        activity = reportmylistactivity;
    }

    /**
     * The list has a header row, so adapter position i maps to item i - 1; a click on the header
     * gives -1 and is ignored.
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long j)
    {
        if (i < 1)
        {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("listEntity", activity.reportList.get(i - 1));
        intent.putExtra("position", i - 1);
        ReportMyListActivity.currentIndex = i - 1;
        // These static URLs outlive this click, so they hold the last tapped report's media until
        // another item is tapped.
        AppConfig.videoUrl = activity.reportList.get(i - 1).getVideoUrl();
        AppConfig.audioUrl = activity.reportList.get(i - 1).getAudioUrl();
        intent.putExtra("titles", "\u6211\u7684\u7206\u6599");
        intent.setClass(activity, ReportDetailActivity.class);
        activity.startActivity(intent);
    }
}
