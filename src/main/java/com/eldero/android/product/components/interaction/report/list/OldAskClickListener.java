/*
 * Click handler that starts the activity listing the user's own reports, launched from the
 * fragment's host activity with no extras.
 */
package com.eldero.android.product.components.interaction.report.list;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.interaction.report.activity.ReportMyListActivity;

/**
 * Opens the list of the user's own reports.
 */
class OldAskClickListener implements View.OnClickListener {

    final ReportListFragment fragment;

    OldAskClickListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity() returns null while the fragment is not attached, so the click relies on
        // the fragment being attached.
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), ReportMyListActivity.class));
    }
}
