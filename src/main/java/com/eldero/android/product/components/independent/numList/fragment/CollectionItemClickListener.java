/*
 * Click listener for the starred list that takes the entity at the tapped position from the
 * fragment's contacts and opens ContactsDetailActivity with its id as "cateid" and its name as
 * "title".
 */
package com.eldero.android.product.components.independent.numList.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.numList.activity.ContactsDetailActivity;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;

/**
 * Opens the detail of the starred number that was tapped.
 */
class CollectionItemClickListener implements AdapterView.OnItemClickListener {
	final CollectionFragment fragment;

	CollectionItemClickListener(CollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexes contacts directly, so list positions must match that list one to one; a header
		// row would shift them.
		ContactsSingleEntity entity = fragment.contacts.get(position);
		Intent intent = new Intent(fragment.getActivity(), ContactsDetailActivity.class);
		intent.putExtra("cateid", entity.getId());
		intent.putExtra("title", entity.getClassname());
		fragment.startActivity(intent);
	}
}
