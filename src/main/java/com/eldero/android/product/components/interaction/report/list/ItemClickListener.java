/*
 * Opens the detail screen for a tapped report row, passing the entry as a serializable intent
 * extra and also through static AppConfig fields holding its id, name, video URL and audio URL.
 */
package com.eldero.android.product.components.interaction.report.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.interaction.report.activity.ReportDetailActivity;

import java.io.Serializable;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final ReportListFragment fragment;

	ItemClickListener(ReportListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Intent intent = new Intent();
		// List position i maps to items index i - 1, so tapping position 1 opens the first entry;
		// the cast requires each ReportEntity instance to be Serializable.
		intent.putExtra("listEntity", (Serializable) fragment.items.get(i - 1));
		AppConfig.selectedReportId = fragment.items.get(i - 1).getReportId();
		AppConfig.selectedReportName = fragment.items.get(i - 1).getReportName();
		AppConfig.videoUrl = fragment.items.get(i - 1).getVideoUrl();
		AppConfig.audioUrl = fragment.items.get(i - 1).getAudioUrl();
		intent.setClass(fragment.getActivity(),
				ReportDetailActivity.class);
		fragment.getActivity().startActivity(intent);
	}

}
