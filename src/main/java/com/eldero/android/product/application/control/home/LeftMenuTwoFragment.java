/*
 * Shows menu channels in a two-column grid and swaps the main content when one is picked. loadData
 * shows the progress dialog before asking IndexFrameModel for data. Results come back through a
 * LeftMenuTwoHandler, which stores the list in loadedItems and calls refreshList. Each nonempty
 * refresh selects the first entry and shows it. The static selectedPosition is shared by all
 * instances of this class.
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
import android.widget.GridView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.TwoColumnAdapter;
import com.eldero.android.product.components.FragmentFactory;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import java.util.ArrayList;

/**
 * 滑动菜单-功能区选择
 * 
 * 
 * 两列
 */
public class LeftMenuTwoFragment extends Fragment implements AdapterView.OnItemClickListener {

	private View rootView;
	private GridView gridView;
	/** 全局弹框 底部 */
	ProgressDialog progressDialog;
	private Handler handler;
	private FragmentFactory factory;
	IndexFrameModel model;
	/** 菜单栏 List清空后重新添加 适配器数据更新 */
	private TwoColumnAdapter adapter;
	/** 栏目列表 */
	private ArrayList<IndexFrameEntity> items = new ArrayList<IndexFrameEntity>();
	ArrayList<IndexFrameEntity> loadedItems = new ArrayList<IndexFrameEntity>();
	/** 默认是首页，选择了某个栏目在Listview布局中修改对应的字段 */
	public static int selectedPosition = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.product_left_fragment_two, null);
		// initViews must come first because initData sets the adapter on the grid that initViews
		// looks up.
		initViews();
		initData();
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.please_wait));
		gridView = (GridView) rootView.findViewById(R.id.gridview);
	}

	/**
	 * 初始化数据
	 */
	@SuppressLint("HandlerLeak")
	private void initData() {
		// Created before the factory and the model because both are constructed with it.
		handler = new LeftMenuTwoHandler(this);
		factory = new FragmentFactory(getActivity(), handler);
		model = new IndexFrameModel(getActivity(), handler);
		adapter = new TwoColumnAdapter(items, getActivity());
		// 设置适配器
		gridView.setAdapter(adapter);

		loadData();

		gridView.setOnItemClickListener(this);
	}

	private void loadData() {
		// Shown before the requests so that it stays up while they run. The handler dismisses it
		// on a nonempty list, on REQUEST_CODE, or on any unrecognized code.
		progressDialog.show();
		model.loadIndexFrame();
		model.requestMenuData();
	}

	/** 菜单栏 List清空后重新添加 适配器数据更新 */
	final void refreshList() {
		// Refilled in place because the adapter was built around this same list object.
		items.clear();
		items.addAll(loadedItems);
		adapter.notifyDataSetChanged();
			// Every nonempty refresh resets the selection to 0 and shows the first entry, so a
			// reload drops an earlier pick; an empty list leaves the selection and the content as
			// they were.
			if (items.size() > 0) {
				selectedPosition = 0;
				// 默认布局
				showSelectedFragment();
			}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the current entry closes the menu; any other entry becomes the selection,
		// redraws the grid and switches the content.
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
