/*
 * Handles a tap in the sub-group list by opening either another sub-group list or the numbers list
 * for that entry. It passes the entry's cateid and name as the extras "cateid" and "title".
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.numList.model.ContactsChildEntity;

/**
 * Goes one level deeper: the tapped group's sub-groups when it has any, else its numbers.
 */
class ChildListItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsChildListActivity activity;

	ChildListItemClickListener(ContactsChildListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactsChildEntity entity = (ContactsChildEntity) parent.getItemAtPosition(position);
		// A group with children opens a new ContactsChildListActivity, so the lists nest as deep
		// as the data goes.
		Intent intent = new Intent(activity,
				entity.hasChild() ? ContactsChildListActivity.class : ContactsListActivity.class);
		intent.putExtra("cateid", entity.getCateid());
		intent.putExtra("title", entity.getName());
		activity.startActivity(intent);
	}
}
