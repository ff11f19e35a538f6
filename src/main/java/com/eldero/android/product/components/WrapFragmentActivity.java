/*
 * Hosts one fragment in R.id.main_fram, chosen from the launching Intent. A "from" extra builds
 * the fragment from a serialized entity through FragmentFactory. Otherwise a nonzero "type" extra
 * picks a fixed fragment and passes the "bundle" extra as its arguments. Back presses go to the
 * last attached fragment that implements BackPressListener, or finish the activity when there is
 * none.
 */
package com.eldero.android.product.components;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.base.article.ArticleFragment;
import com.eldero.android.product.components.base.article.ArticleLinkFragment;
import com.eldero.android.product.components.base.column.fragment.ColumnLevelFragment;
import com.eldero.android.product.components.base.column.fragment.ColumnMultiFragment;
import com.eldero.android.product.components.base.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.MainFragment;
import com.eldero.android.product.components.base.infoList.fragment.InfoListFragment2;
import com.eldero.android.product.components.base.infolist.ManuscriptListFragment;
import com.eldero.android.product.components.base.photobrowser.PhotoBrowserFragment;
import com.eldero.android.product.components.base.search.fragment.SearchFragment;
import com.eldero.android.product.components.interaction.report.list.ReportListFragment;
import com.eldero.android.product.components.overlay.CommunityListFragment;
import com.eldero.android.product.components.map.BaiduMapFragment;
import com.eldero.android.product.components.servicelife.weather.fragment.WeatherFragment;

/**
 * 根据Intent参数加载单个Fragment的Activity
 */
public class WrapFragmentActivity extends FragmentActivity {

	private BackPressListener backListener;
	private FragmentFactory fragmentFactory;
	private Handler handler;

	/**
	 * 根据外部相应的Fragment内容决定添加相应的内容
	 * @param savedInstanceState
	 */
	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingmenu_frame_center);
		// Records this instance in the static BaseActivity.currentActivity, overwriting whichever
		// activity set it before.
		BaseActivity.currentActivity = WrapFragmentActivity.this;
		
		//初始化Handler
		handler= new ActivityHandler(WrapFragmentActivity.this);
		fragmentFactory = new FragmentFactory(WrapFragmentActivity.this, handler);
		
		String from = getIntent().getStringExtra("from");
		int type = getIntent().getIntExtra("type", 0);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		//目前加载方式分为两种：根据类型type创建或是根据元素来创建
		if(savedInstanceState != null){
			// 恢复状态时已由FragmentManager还原Fragment，不再重复添加
		}else if(from != null && !"".equals(from)){
			// A non-empty from takes priority over type. When neither is set (type defaults to 0),
			// the frame stays empty.
			loadFromSource(from);
		}else if(type != 0){
			showFragmentByType(type, bundle);
		}
	}

	/**
	 * 根据onCreate中的标志添加新内容
	 * @param  from
	 */
	private void loadFromSource(String from) {
		Fragment fragment = null;
		// Any from other than "home" or "classify" leaves fragment null, and nothing is added.
		if("home".equals(from)){
			IndexFrameEntity entity = (IndexFrameEntity) getIntent().getSerializableExtra("baseFrameEntity");
			fragment = fragmentFactory.createFragment(entity);
		}else if("classify".equals(from)){
			ColumnEntity dataBean = (ColumnEntity) getIntent().getSerializableExtra("classifyEntity");
			// Classify launches pass valid false, so article columns open ArticleDetailFragment.
			fragment = fragmentFactory.createColumnFragment(dataBean, false);
		}
		if(fragment != null){
			getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
		}
	}
	
	/**
	 * 根据onCreate传递过来的type来动态加载不同的栏目视图
	 * @param type
	 */
	private void showFragmentByType(int type, Bundle bundle){
		Fragment fragment = null;
		// type values 1 to 13 map to fixed fragments; any other value falls through to
		// MainFragment below.
		switch (type) {
		case 1://纯滑动栏目----文章列表，相册
			fragment = new ColumnScrollFragment();
			break;
		case 2://混合嵌套栏目
			fragment = new ColumnMultiFragment();
			break;
		case 3://多级栏目
			fragment = new ColumnLevelFragment();
			break;
		case 4://频道
			fragment = new InfoListFragment2();
			break;
		case 5:  //文章详情
			fragment = new ArticleFragment();
			break;
		case 6:  //风光天气
			fragment = new WeatherFragment();
			break;
		case 7:   //文稿
			fragment = new ManuscriptListFragment();
			break;
		case 8:  //搜索
			fragment = new SearchFragment();
			break;
		case 9:   //连接
			fragment = new ArticleLinkFragment();
			break;
		case 10:   //地图
			fragment = new BaiduMapFragment();
			break;
		case 11:   //覆盖物
			fragment = new CommunityListFragment();
			break;
		case 12:   //留言类型
			fragment = new ReportListFragment();
			break;
		case 13:   //图片分类
			fragment = new PhotoBrowserFragment();
			break;
		default:
			break;
		}
		if(fragment == null){
			fragment = new MainFragment();
		}
		// The whole "bundle" extra becomes the arguments, which are null when the Intent has no
		// such extra.
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
	}

	/**
	 * 记录实现了返回监听的Fragment
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// The cast throws ClassCastException for fragments that don't implement BackPressListener.
		// The exception is caught, so backListener keeps the previously attached listener instead
		// of being cleared.
		try {
			backListener = (BackPressListener) fragment;
		} catch (Exception e) {}

	}
	
	@Override
	public void onBackPressed() {
		// A listener takes the back press entirely: finish() runs only when there is none, so
		// closing or popping is left to handleBack.
		if(backListener != null){
			backListener.handleBack();
		}else{
			finish();
		}
	}

	public interface BackPressListener {
		public void handleBack();
	}

}
