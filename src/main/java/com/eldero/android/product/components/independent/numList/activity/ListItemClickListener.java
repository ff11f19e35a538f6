/*
 * Item-click listener that reads the tapped row's number entity from the adapter and starts
 * ContactsDetailActivity for it, passing the entity's id as "cateid" and its name as "title".
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;

/**
 * Opens the detail of the tapped number; the search results use it too.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	final Activity activity;

	ListItemClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the item from the adapter rather than a separate list, so any list whose adapter
		// yields ContactsSingleEntity items can share this listener; any other item type fails the
		// cast.
		ContactsSingleEntity entity = (ContactsSingleEntity) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, ContactsDetailActivity.class);
		intent.putExtra("cateid", entity.getId());
		intent.putExtra("title", entity.getClassname());
		activity.startActivity(intent);
	}
}
