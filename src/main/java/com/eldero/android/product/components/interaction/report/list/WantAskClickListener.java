/*
 * Click handler that opens the report form and passes along the fragment's category list, as it
 * stands at the moment of the click, inside a bundle.
 */
package com.eldero.android.product.components.interaction.report.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.product.components.interaction.report.activity.ReportSendActivity;

/**
 * Opens the report form with the categories loaded so far.
 */
class WantAskClickListener implements View.OnClickListener {

    final ReportListFragment fragment;

    WantAskClickListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The list must be Serializable to be stored with putSerializable.
        bundle.putSerializable("sortList", fragment.classes);
        Intent intent = new Intent(fragment.getActivity(), ReportSendActivity.class);
        // The receiving screen has to read the bundle under "tragetBundle" and the list under
        // "sortList", spelled exactly as here.
        intent.putExtra("tragetBundle", bundle);
        fragment.getActivity().startActivity(intent);
    }
}
