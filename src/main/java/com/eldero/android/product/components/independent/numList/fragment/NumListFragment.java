/*
 * Home screen of the number book, with a title taken from the arguments, a search entry and two
 * tabs that switch between a group grid and the starred numbers. Both child fragments are added
 * once to the same container under the tags "groups" and "starred". After that they are only shown
 * or hidden, so each keeps its own state across tab switches.
 */
package com.eldero.android.product.components.independent.numList.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.numList.activity.ContactsSearchActivity;

/**
 * 号码查询首页：标题栏带搜索入口，下面两个标签页，"分类"是分类宫格，"星标"是本地收藏的号码
 */
public class NumListFragment extends com.eldero.android.platform.BaseFragment implements View.OnClickListener {
	TextView groupsTab, starredTab;
	Fragment groupsFragment, starredFragment;

	@Override
	protected View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.numlist_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((TextView) rootView.findViewById(R.id.tv_title)).setText(getArguments().getString("title"));
		groupsTab = (TextView) rootView.findViewById(R.id.tab_groups);
		starredTab = (TextView) rootView.findViewById(R.id.tab_starred);
		groupsTab.setOnClickListener(this);
		starredTab.setOnClickListener(this);
		rootView.findViewById(R.id.search_entry).setOnClickListener(this);

		// After a configuration change the child fragment manager restores both children, so they
		// are looked up by tag first; adding them again would stack duplicates in the container.
		groupsFragment = getChildFragmentManager().findFragmentByTag("groups");
		starredFragment = getChildFragmentManager().findFragmentByTag("starred");
		if (groupsFragment == null || starredFragment == null) {
			groupsFragment = new ContactsMainFragment();
			starredFragment = new CollectionFragment();
			getChildFragmentManager().beginTransaction().add(R.id.numlist_content, groupsFragment, "groups")
					.add(R.id.numlist_content, starredFragment, "starred").commit();
		}
		// The screen always opens on the groups tab, whichever tab was showing before.
		selectTab(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_groups:
			selectTab(false);
			break;
		case R.id.tab_starred:
			selectTab(true);
			break;
		case R.id.search_entry:
			startActivity(new Intent(getActivity(), ContactsSearchActivity.class));
			break;
		default:
			break;
		}
	}

	private void selectTab(boolean starred) {
		groupsTab.setSelected(!starred);
		starredTab.setSelected(starred);
		getChildFragmentManager().beginTransaction().show(starred ? starredFragment : groupsFragment)
				.hide(starred ? groupsFragment : starredFragment).commit();
	}
}
