/*
 * Long-press listener that builds an AlertDialog on the fragment, fills it with the
 * contacts_alert_dialog layout showing a single unstar option, and gives that option a
 * CancelStarListener holding the pressed position.
 */
package com.eldero.android.product.components.independent.numList.fragment;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eldero.android.R;

/**
 * Opens a dialog on the pressed row whose one action removes the star.
 */
class CollectionItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CollectionFragment fragment;

	CollectionItemLongClickListener(CollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.dialog = new AlertDialog.Builder(fragment.getActivity()).create();
		fragment.dialog.setCanceledOnTouchOutside(true);
		Window window = fragment.dialog.getWindow();
		// Shown before its window content is set, because AlertDialog installs its own content
		// when first shown and would replace a layout set earlier.
		fragment.dialog.show();
		window.setContentView(R.layout.contacts_alert_dialog);
		window.setGravity(Gravity.CENTER);
		((TextView) window.findViewById(R.id.tv1)).setText("取消星标");
		window.findViewById(R.id.rl_selection1).setOnClickListener(new CancelStarListener(this, position));
		// Returning true consumes the press, so no ordinary click follows it.
		return true;
	}
}
