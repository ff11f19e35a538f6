/*
 * Grid click listener that picks the group at the tapped position from the fragment's items. It
 * opens the sub-group list or the number list, depending on the group's haschild flag, and passes
 * the group's cateid and name.
 */
package com.eldero.android.product.components.independent.numList.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.numList.activity.ContactsChildListActivity;
import com.eldero.android.product.components.independent.numList.activity.ContactsListActivity;
import com.eldero.android.product.components.independent.numList.model.ContactsChildEntity;

/**
 * Opens the tapped group: its sub-groups when it has any, else its numbers.
 */
class ContactsGridItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsMainFragment fragment;

	ContactsGridItemClickListener(ContactsMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactsChildEntity entity = fragment.items.get(position);
		// For example, a group whose haschild is "1" opens ContactsChildListActivity, and any
		// other value, including null, opens ContactsListActivity.
		Intent intent = new Intent(fragment.getActivity(),
				entity.hasChild() ? ContactsChildListActivity.class : ContactsListActivity.class);
		intent.putExtra("cateid", entity.getCateid());
		intent.putExtra("title", entity.getName());
		fragment.startActivity(intent);
	}
}
