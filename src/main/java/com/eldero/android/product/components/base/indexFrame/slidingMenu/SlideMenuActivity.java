/*
 * Builds a sliding-menu screen. onCreate hides the title, registers the activity as
 * BaseActivity.currentActivity and calls setupMenu. setupMenu sets the center and behind layouts,
 * configures offsets, shadow and touch mode, then attaches menu and content fragments by replacing
 * their containers. AppConfig.MENU_MODE selects a left menu (1), a right menu (2) or both (3); any
 * other value attaches no menu fragment. Subclasses supply the fragments by overriding the three
 * factory methods. slidingMenu is set only once setupMenu runs, and the show, close and toggle
 * methods depend on it.
 */
package com.eldero.android.product.components.base.indexFrame.slidingMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.slidingMenu.SlidingMenu;
import com.eldero.android.platform.widget.slidingMenu.app.SlidingFragmentActivity;
import com.eldero.android.product.api.AppConfig;

public class SlideMenuActivity extends SlidingFragmentActivity {

	private Fragment currentFragment;
	public SlidingMenu slidingMenu;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, which setupMenu calls next.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //将该Activity的TITLE去掉
		BaseActivity.currentActivity = this;
		setupMenu(savedInstanceState);
	}

	public void setupMenu(Bundle savedInstanceState) {
		//主窗口内容
		setContentView(R.layout.slidingmenu_frame_center );
		//默认左侧菜单布局
		this.setBehindContentView(R.layout.slidingmenu_frame_left);
		 slidingMenu = getSlidingMenu();
		slidingMenu.setSlidingEnabled(true);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_right_offset);
		slidingMenu.setSecondaryMenuOffsetRes(R.dimen.slidingmenu_left_offset_one);
		// A scroll scale of 0 keeps the behind menu fixed while the content slides over it.
		slidingMenu.setBehindScrollScale(0.0f);
	
		//设置阴影效果图片的宽度   
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);    
		//设置达到边缘的触摸主体内容区域   
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);  
		//设置主体内容区域阴影效果图片   
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow_left);  
		// Mode 3 fills both menu_fram and menu_frame2, but unlike mode 2 it sets no secondary
		// shadow drawable.
		if(AppConfig.MENU_MODE == 1){
			//设置侧滑菜单，模式为LEFT
			slidingMenu.setMode(SlidingMenu.LEFT); 
			//初始化左侧菜单
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.menu_fram, leftMenuFragment())
			.commit();

		}else if(AppConfig.MENU_MODE == 2){
			//设置侧滑菜单，模式为RIGHT
			slidingMenu.setMode(SlidingMenu.RIGHT); 
			// 初始化侧滑菜单的视图,可以通过该id找到里面的控件
			slidingMenu.setSecondaryMenu(R.layout.slidingmenu_frame_right); 
			// 为侧滑菜单设置阴影效果   
			slidingMenu.setSecondaryShadowDrawable(R.drawable.slidingmenu_shadow_right);
			//初始化右侧菜单
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.menu_frame2, rightMenuFragment())
			.commit();
			
		}else if(AppConfig.MENU_MODE == 3){
			//设置侧滑菜单，模式为LEFT_RIGHT
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT); 
			// 初始化侧滑菜单的视图,可以通过该id找到里面的控件
			slidingMenu.setSecondaryMenu(R.layout.slidingmenu_frame_right); 
			//初始化左侧菜单
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.menu_fram, leftMenuFragment())
			.commit();
			
			//初始化右侧菜单
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.menu_frame2, rightMenuFragment())
			.commit();
			
		}
		
		// Kept so switchContent and setContentFragment track the fragment in main_fram; if an
		// override returns null, main_fram stays empty.
		currentFragment = createContentFragment(); //保存默认显示后的fragment，方便其他页面调用
		
		//初始化主窗口
		if(currentFragment != null) {
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.main_fram, currentFragment)
			.commit();
		}
		
	}
	//左侧菜单
	public Fragment leftMenuFragment(){
		return null;
	}
	//右侧菜单
	public Fragment rightMenuFragment(){
		return null;
	}
	//内容部分
	public  Fragment createContentFragment(){
		return new MainFragment();
	}
	

	/**
	 * 改变主内容界面
	 */
	public void switchContent(Fragment sfragment) {
		// showContent closes any open menu before the swap; setContentFragment leaves the menu as
		// it is.
		showContent();
		currentFragment = sfragment;
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.main_fram, currentFragment)
		.commit();
	}
	
	/**
	 * 改变内容界面，不操作侧滑菜单
	 */
	public void setContentFragment(Fragment sfragment) {
		currentFragment = sfragment;
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.main_fram, currentFragment)
		.commit();
	}
	
	/**
	 * 打开左侧菜单
	 */
	public void showLeftMenu() {
		slidingMenu.showMenu();
	}

	/**
	 * 打开右侧菜单
	 */
	public void showRightMenu() {
		slidingMenu.showSecondaryMenu();
	}

	/**
	 * 关闭菜单，显示主内容
	 */
	public void closeMenu() {
		slidingMenu.showContent();
	}

	/**
	 * 打开或关闭左侧菜单
	 */
	public void toggleMenu() {
		slidingMenu.toggle();
	}
}
