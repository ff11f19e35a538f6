/*
 * Shows menu channels as a single-column list in the sliding menu and swaps the main content when
 * one is picked. onCreateView inflates the layout and runs initViews and then initData, which
 * gives one LeftMenuOneHandler to both FragmentFactory and IndexFrameModel and starts loading.
 * Results come back through that handler, which stores the list in loadedItems and calls
 * refreshList. refreshList copies the list into the adapter's items and may show the selected
 * fragment. The static selectedPosition is shared by every instance of this class.
 */
package com.eldero.android.product.application.control.home;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.ChannelAdapter;
import com.eldero.android.product.components.FragmentFactory;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import java.util.ArrayList;

/**
 * 滑动菜单-功能区选择
 * 
 * 一列
 * 
 */
public class LeftMenuOneFragment extends Fragment implements AdapterView.OnItemClickListener {

	private View rootView;
	private ListView listView;
	/** 全局弹框 底部 */
	ProgressDialog progressDialog;
	private Handler handler;
	private FragmentFactory factory;
	IndexFrameModel model;
	/** 菜单栏 List清空后重新添加 适配器数据更新 */
	private ChannelAdapter adapter;
	/** 栏目列表 */
	private ArrayList<IndexFrameEntity> items = new ArrayList<IndexFrameEntity>();
	/**
	 * Replaced by the handler with the list it receives; refreshList copies from it into items.
	 */
	ArrayList<IndexFrameEntity> loadedItems = new ArrayList<IndexFrameEntity>();
	/** 默认是首页，选择了某个栏目在Listview布局中修改对应的字段 */
	public static int selectedPosition = 0;
	public boolean firstLoad=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.product_left_fragment_one, null);
		// initViews must run first because initData sets the adapter on listView, which stays null
		// until initViews looks it up.
		initViews();
		initData();
		return rootView;
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.please_wait));
		listView = (ListView) rootView.findViewById(R.id.listview);
	}

	/**
	 * 初始化数据
	 */
	@SuppressLint("HandlerLeak")
	private void initData() {
		// Created before the factory and the model because both are constructed with it and post
		// their results through it.
		handler = new LeftMenuOneHandler(this);
		factory = new FragmentFactory(getActivity(), handler);
		model = new IndexFrameModel(getActivity(), handler);
		adapter = new ChannelAdapter(items, getActivity());
		// 设置适配器
		listView.setAdapter(adapter);

		loadData();

		listView.setOnItemClickListener(this);
	}

	private void loadData() {
		model.loadIndexFrame();
		model.requestMenuData();
	}

	/** 菜单栏 List清空后重新添加 适配器数据更新 */
	final void refreshList() {
		// Refilled in place rather than reassigned, because the adapter was built around this same
		// list object.
		items.clear();
		items.addAll(loadedItems);
		// Keeps the static selection in range when the new list is shorter; for example, position
		// 5 with 3 entries falls back to 0, so items.get in showSelectedFragment stays within
		// bounds.
		if (selectedPosition >= items.size()) {
			selectedPosition = 0;
		}
		adapter.notifyDataSetChanged();
		// The selected fragment is shown only while firstLoad is set. Any refresh that does not
		// show it sets firstLoad back to true, so successive nonempty refreshes alternate between
		// showing the fragment and not showing it.
		if (items.size() > 0 && firstLoad) {
			// 默认布局
			showSelectedFragment();
			//首页加载完成后将其置为false  不能影响切换栏目
			firstLoad=false;
		}else{
		    firstLoad=true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Tapping the already selected entry only closes the menu; any other entry updates the
		// static selection, redraws the list and switches the content.
		if (selectedPosition == position) {
			((SlideMenuActivity) getActivity()).closeMenu();
		} else {
			selectedPosition = position;
			adapter.notifyDataSetChanged();
			showSelectedFragment();
		}
	}

	private void showSelectedFragment() {
		// A null fragment, or an activity that is missing or not a SlideMenuActivity, leaves the
		// content unchanged.
		Fragment fragment = factory.createFragment(items.get(selectedPosition));
		if (getActivity() != null
				&& getActivity() instanceof SlideMenuActivity) {
			if (fragment != null) {
				((SlideMenuActivity) getActivity()).switchContent(fragment);
			}
		}
	}
}
