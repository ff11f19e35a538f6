/*
 * Shows a full-screen gallery of one item's pictures. readImages takes the VipInfoListEntity from
 * the "img_urls" extra and turns each String array entry into a PhotoInfo and a URL, then
 * setupGallery feeds the URLs to a GalleryViewPager. PhotoPageChangeListener updates the counter
 * and captions from the shared lists and currentIndex, and PhotoTapListener toggles the overlay
 * bars. onCreate must bind views before initViews, which reads and wires them.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.photoView.galleryWidget.GalleryPagerAdapter;
import com.eldero.android.platform.widget.photoView.galleryWidget.GalleryViewPager;
import com.eldero.android.product.components.base.jsbridge.data.PhotoInfo;
import com.eldero.android.product.components.independent.vipChart.model.VipInfoListEntity;

import java.util.ArrayList;

public class VipChat_Photo extends BaseActivity {
	TextView countText;
	TextView titleText;
	TextView descText;
	/**
	 * Kept parallel to photoInfos: index i in both comes from the same imageArrays entry.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	ArrayList<PhotoInfo> photoInfos = new ArrayList<PhotoInfo>();
	/**
	 * The page shown first, and the one the captions describe.
	 */
	int currentIndex = 0;
	RelativeLayout bottomLayout;
	RelativeLayout topLayout;
	boolean showBars = true;
	private GalleryPagerAdapter adapter;
	private GalleryViewPager viewPager;
	private RelativeLayout backLayout;

	private VipInfoListEntity info;

	/**
	 * Each entry holds the image URL at 0, the title at 1 and the text at 2.
	 */
	ArrayList<String[]> imageArrays = new ArrayList<String[]>();

	/**
	 * Receives the pager's touches through the detector that initViews attaches.
	 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new PhotoTapListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_browser);
		bindViews();
		initViews();
	}

	private void bindViews() {
		countText = (TextView) findViewById(R.id.picture_count);
		titleText = (TextView) findViewById(R.id.picture_title);
		descText = (TextView) findViewById(R.id.picture_text);
		viewPager = (GalleryViewPager) findViewById(R.id.picture_viewPager);
		bottomLayout = (RelativeLayout) findViewById(R.id.picture_bottom);
		topLayout = (RelativeLayout) findViewById(R.id.picture_top);
		backLayout = (RelativeLayout) findViewById(R.id.picture_back);
	}

	@SuppressLint("HandlerLeak")
	private void initViews() {
		// Images are read first so that setupGallery finds imageUrls filled.
		readImages();
		setupGallery();
		backLayout.setOnClickListener(new PhotoBackClickListener(this));
		final GestureDetector gestureDetector = new GestureDetector(this, gestureListener);
		// Taps on the pictures reach the detector; the pager still pages with the same touches.
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
	}

	private void readImages() {

		// VipContentActivity's photo click stores the whole entity under this key.
		info = (VipInfoListEntity) getIntent().getExtras().getSerializable("img_urls");
		imageArrays = info.getImgurls();
		if(imageArrays != null && imageArrays.size() > 0){
			imageUrls.clear();
			for(int i = 0; i < imageArrays.size(); i++) {
				PhotoInfo photoInfo = new PhotoInfo();
				// Each entry needs at least three elements, or indexing throws
				// ArrayIndexOutOfBoundsException.
				photoInfo.setImageUrl(imageArrays.get(i)[0]);
				photoInfo.setTitle(imageArrays.get(i)[1]);
				photoInfo.setText(imageArrays.get(i)[2]);
				photoInfos.add(photoInfo);
				imageUrls.add(imageArrays.get(i)[0]);
			}
		}
		

	}

	public void setupGallery() {
		// With no images, no adapter or page listener is set and the pager stays empty.
		if(imageUrls.size() > 0) {
			adapter = new GalleryPagerAdapter(this, imageUrls);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(currentIndex);
			adapter.setOnItemChangeListener(new PhotoPageChangeListener(this));
		}
	}
}
