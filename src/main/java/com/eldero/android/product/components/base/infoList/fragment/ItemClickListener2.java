/*
 * Opens the detail screen for a tapped list entry with request code 3, and records which entry it
 * was so the result can update it.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.content.Intent;
import android.view.View;

import com.eldero.android.platform.widget.waterfall.PLA_AdapterView;
import com.eldero.android.product.components.FragmentFactory2;

class ItemClickListener2 implements PLA_AdapterView.OnItemClickListener
{
	final InfoListSimpleFragment fragment;

	ItemClickListener2(InfoListSimpleFragment infolistsimplefragment)
	{
		fragment = infolistsimplefragment;
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> pla_adapterview, View view, int pos,
			long id)
	{
		// Adapter positions are one ahead of items. A click at position 0 is the header and has
		// no item.
		if (pos < 1)
		{
			return;
		}
		// With a header at position 0, adapter position 3 maps to items index 2.
		fragment.selectedPosition = pos - 1;
		Intent intent = FragmentFactory2.createIntent(fragment.getActivity(),
				fragment.items.get(fragment.selectedPosition), "", "");
		// FragmentFactory2 may give no intent, in which case nothing is started.
		if (intent != null)
		{
			// When nested, the parent fragment starts the activity, so the result is delivered to
			// the parent.
			if (fragment.getParentFragment() != null)
			{
				fragment.getParentFragment().startActivityForResult(intent, 3);
			}
			else
			{
				fragment.startActivityForResult(intent, 3);
			}
		}
	}
}
