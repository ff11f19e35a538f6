/*
 * Shows menu channels in a three-column grid, with a top back image that closes the sliding menu.
 * Loading runs through a LeftMenuThreeHandler that is shared by FragmentFactory and
 * IndexFrameModel; it stores the received list in loadedItems and calls refreshList. On the first
 * nonempty refresh the selected entry is installed through setContentFragment. Later picks from
 * the grid go through switchContent. The static selectedPosition is shared by all instances of
 * this class.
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
import android.widget.ImageView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.ThreeColumnAdapter;
import com.eldero.android.product.components.FragmentFactory;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import java.util.ArrayList;

/**
 * 滑动菜单-功能区选择
 * 
 * 
 * 三列
 * 
 */
public class LeftMenuThreeFragment extends Fragment implements AdapterView.OnItemClickListener{

	private View rootView;
	private GridView gridView;
	/** 全局弹框 底部 */
	ProgressDialog progressDialog;
	private Handler handler;
	private FragmentFactory factory;
	IndexFrameModel model;
	/** 菜单栏 List清空后重新添加 适配器数据更新 */
	private ThreeColumnAdapter adapter;
	/**
	 * The top back image, which gets a TopBackClickListener so that tapping it closes the menu.
	 */
	private ImageView backButton;
	/** 栏目列表 */
	private ArrayList<IndexFrameEntity> items = new ArrayList<IndexFrameEntity>();
	ArrayList<IndexFrameEntity> loadedItems = new ArrayList<IndexFrameEntity>();
	/** 默认是首页，选择了某个栏目在Listview布局中修改对应的字段 */
	public static int selectedPosition = 0;
	public boolean firstLoad=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.product_left_fragment_three, null);
		
		// initViews must run before initData, which uses the grid and back button that initViews
		// looks up.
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
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		backButton = (ImageView) rootView.findViewById(R.id.top_back_img);
	}

	/**
	 * 初始化数据
	 */
	@SuppressLint("HandlerLeak")
	private void initData() {
		// Built first because the factory and the model are both constructed with it.
		handler = new LeftMenuThreeHandler(this);
		factory = new FragmentFactory(getActivity(), handler);
		model = new IndexFrameModel(getActivity(), handler);
		adapter = new ThreeColumnAdapter(items, getActivity());
		// 设置适配器
		gridView.setAdapter(adapter);
		loadData();
		gridView.setOnItemClickListener(this);
		//三列样式 
		backButton.setOnClickListener(new TopBackClickListener(this));
	}

	private void loadData() {
		model.loadIndexFrame();
		model.requestMenuData();
	}

	/** 菜单栏 List清空后重新添加 适配器数据更新 */
	final void refreshList() {
		// Refilled in place because the adapter holds this same list object.
		items.clear();
		items.addAll(loadedItems);
		adapter.notifyDataSetChanged();
		// showPanelFragment runs only while firstLoad is set. Every refresh that skips it sets
		// firstLoad back to true, so successive nonempty refreshes alternate.
		if (items.size() > 0 && firstLoad) {
			// 默认布局
			showPanelFragment();
			//首页加载完成后将其置为false  不能影响切换栏目
			firstLoad=false;
		}else{
			   firstLoad=true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Tapping the current entry closes the menu; any other entry becomes the static selection,
		// redraws the grid and switches the content.
		if (selectedPosition == position) {
			//选择当前栏目时关闭左边栏目
			((SlideMenuActivity) getActivity()).closeMenu();
		} else {
			selectedPosition = position;
			adapter.notifyDataSetChanged();
			showMainFragment();
		}
	}

	/**
	 * Used only for the first load; it installs the fragment with setContentFragment instead of
	 * switchContent.
	 */
	private void showPanelFragment() {
		// items.get relies on selectedPosition being below items.size().
		Fragment fragment = factory.createFragment(items.get(selectedPosition));
		if (getActivity() != null
				&& getActivity() instanceof SlideMenuActivity) {
			if (fragment != null) {
				((SlideMenuActivity) getActivity()).setContentFragment(fragment);
	
			}
		}
	}
	
	/**
	 * Used for grid picks, where the content is swapped with switchContent.
	 */
	private void showMainFragment() {
		Fragment fragment = factory.createFragment(items.get(selectedPosition));
		if (getActivity() != null
				&& getActivity() instanceof SlideMenuActivity) {
			if (fragment != null) {
				((SlideMenuActivity) getActivity()).switchContent(fragment);
			}
		}
	}
}
