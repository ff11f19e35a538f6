/*
 * Detail screen for one VIP chat item. readIntentExtras takes the id and list entity from the
 * intent and returns the entity marked read as the result; bindViews builds the header and a
 * two-tab pager whose HotMessageFragment and ChatMessageFragment both get the id; loadData asks
 * VipChatModel for the content. ContentHandler hands the loaded entity to bindInfo, which fills
 * the header, picks a picture or video thumbnail and caches the cover. onClick covers back, share,
 * opening photos or video, toggling the drag header and posting comments, while
 * ContentTouchListener and toggleDrag keep expanded in step with DragTopLayout.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.astuetz.PagerSlidingTabStrip;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.eldero.android.R;
import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.platform.utils.BitmapFileUtils;
import com.eldero.android.platform.utils.FileNameUtil;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.widget.dragtoplayout.DragTopLayout;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.vipChart.fragments.ChatMessageFragment;
import com.eldero.android.product.components.independent.vipChart.fragments.HotMessageFragment;
import com.eldero.android.product.components.independent.vipChart.model.VipChatModel;
import com.eldero.android.product.components.independent.vipChart.model.VipInfoListEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class VipContentActivity extends FragmentActivity implements OnClickListener, HotMessageFragment.HotMessageCallback, ChatMessageFragment.ChatMessageCallback {

	private LinearLayout picVideoLayout;
	private LinearLayout topView;
	private RelativeLayout backLayout;// 返回按钮
	private RelativeLayout shareLayout;// 分享按钮
	private TextView littleText;
	private ImageView topBigImage;
	private ImageView littleImage;

	private String title;
	private String subtext;
	private TextView contentText;
	private TextView liveStateText;
	private TextView peopleNumText;
	private TextView timeText;
	private LinearLayout dragContentTab;
	
	private String imageUrl;
	private String videoUrl; //视频地址
	private String imageUrlAttr;//图集属性
	private String infoId;
	private String infoType;//信息类型（0未开始 1直播中 其他已结束）
	

	
	private int screenWidth; // 画面宽度
	private int videoHeight;
	private int currentIndex = 0;


	/**
	 * Whether the drag header is open; toggleDrag, the image_view click and ContentTouchListener
	 * update it alongside dragLayout.
	 */
	boolean expanded = true;
	private ViewPager viewPager;
	protected Bundle args;
	private PagerSlidingTabStrip tabs;
	protected PagerAdapter pagerAdapter;
	DragTopLayout dragLayout;

	/**
	 * The pager's screen y and the threshold it is compared with; updateTopOffsets refreshes both
	 * before each comparison.
	 */
	int topOffset = 0;
	int maxTopOffset = 0;

	private ImageView toggleImage;

	public Handler handler;
	protected VipChatModel chatModel;

	VipInfoListEntity info;

	private String userId;
	private UserInfoEntity user;

	String coverUrl;// 缩略图的地址
	/**
	 * Stays null until cacheCoverImage runs with a non-empty cover URL, and the share branch
	 * checks it before adding an image.
	 */
	String cacheDir;// 缩略图的缓存
	
	EditText inputText;
	private TextView sendText;
	RelativeLayout fayanLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vipchat_activity_content);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Extras come first: createFragments, called from bindViews, puts infoId into the
		// fragments' arguments, and loadData sends it to the model.
		readIntentExtras();
		bindViews();
		loadData();
	}

	public void readIntentExtras() {
		 infoId = getIntent().getStringExtra("id").toString();
		VipInfoListEntity listEntity = (VipInfoListEntity) getIntent().getSerializableExtra("listEntity");
		listEntity.setRead(true);
		// The result is set at once, so the caller receives the read entity with code 33 however
		// this screen finishes.
		setResult(33, new Intent().putExtra("result", "readok").putExtra("listEntity", listEntity));
		initScreenSize();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	private void bindViews() {

		
		backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);// 返回按钮
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);

		shareLayout = (RelativeLayout) findViewById(R.id.top_btn_rl);// 分享按钮
		shareLayout.setVisibility(View.GONE);
		shareLayout.setOnClickListener(this);
		
		fayanLayout = (RelativeLayout) findViewById(R.id.rl_fayan);
		
		topView = (LinearLayout) findViewById(R.id.top_view);// 最上面部分
		topView.setOnClickListener(this);
		topBigImage = (ImageView) findViewById(R.id.top_big_img);
		littleImage = (ImageView) findViewById(R.id.image_little);
		littleText = (TextView) findViewById(R.id.txt_little);

		dragContentTab = (LinearLayout) findViewById(R.id.drag_content_view_tab);
		dragContentTab.setOnClickListener(this);
		
		picVideoLayout = (LinearLayout) findViewById(R.id.li_showpicvid);// 点击跳转按钮
		picVideoLayout.setOnClickListener(this);
		contentText = (TextView) findViewById(R.id.content_text);
		contentText.setOnClickListener(this);
		liveStateText = (TextView) findViewById(R.id.live_state_txt);
		liveStateText.setOnClickListener(this);
		peopleNumText = (TextView) findViewById(R.id.txt_peonum);
		sendText = (TextView) findViewById(R.id.send_txt);
		sendText.setOnClickListener(this);
		inputText = (EditText) findViewById(R.id.write_txt);
		timeText = (TextView) findViewById(R.id.chat_mynewtime2);
		viewPager = (ViewPager) findViewById(R.id.vipchart_view_pager);
		dragLayout = (DragTopLayout) findViewById(R.id.drag_layout);
		toggleImage = (ImageView) findViewById(R.id.image_view);
		
		toggleImage.setVisibility(View.VISIBLE);
		toggleImage.setOnClickListener(this);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		github.chenupt.multiplemodel.viewpager.PagerModelManager pagerModel = new github.chenupt.multiplemodel.viewpager.PagerModelManager();
		pagerModel.addCommonFragment(createFragments(), createTitles());

		pagerAdapter = new github.chenupt.multiplemodel.viewpager.ModelPagerAdapter(getSupportFragmentManager(), pagerModel);
		viewPager.setAdapter(pagerAdapter);
		tabs.setViewPager(viewPager);

		dragLayout.setOnTouchListener(new ContentTouchListener(this));
		// The page listener is set on the tab strip, which takes over the pager's own listener and
		// forwards page events.
		tabs.setOnPageChangeListener(new ContentPageChangeListener(this));

	}

	/**
	 * topOffset is the pager's screen y. maxTopOffset is the cover image's screen bottom plus the
	 * measured tab row and time text heights plus 20 pixels. For example, an image at y 100 that
	 * is 400 tall, with a tab of 80 and a time of 40, gives 640, so a pager top at 600 meets
	 * topOffset <= maxTopOffset.
	 */
	public void updateTopOffsets() {

		int[] listViewLocation = new int[2];
		viewPager.getLocationOnScreen(listViewLocation);
		topOffset = listViewLocation[1];
		int[] imageLocation = new int[2];
		topBigImage.getLocationOnScreen(imageLocation);
		maxTopOffset = imageLocation[1] + topBigImage.getMeasuredHeight() + dragContentTab.getMeasuredHeight() + timeText.getMeasuredHeight() + 20;

	}

	@SuppressLint("HandlerLeak")
	public void loadData() {
		handler = new ContentHandler(this);
		chatModel = new VipChatModel(this, handler);
		chatModel.loadContent(infoId, "10");
	}

	private void loadImage(ImageView image, String url, String id) {
		ImageLoader.loadImage(url, image, new ImageLoadListener(this));
	}

	void bindInfo(VipInfoListEntity info) {
		
		imageUrl = info.getImageurl();
		loadImage(topBigImage, imageUrl, "");
		title = info.getInfotitle();
		imageUrlAttr = info.getImageurlattr();
		videoUrl = info.getVideourl();
		// A video URL that is null, empty or the literal text "null" counts as none. In that case
		// the first gallery picture becomes the thumbnail, or the picture/video row is hidden when
		// there are no pictures; with a video, the cover is the thumbnail.
		if(videoUrl == null || "".equals(videoUrl) || "null".equals(videoUrl)){
			// getImgurls must be non-null here; element 0 of each entry is the image URL, as in
			// VipChat_Photo.
			if(info.getImgurls().size()!=0){
				 littleImage.setVisibility(View.VISIBLE);
				 littleText.setVisibility(View.VISIBLE);
				 loadImage(littleImage, info.getImgurls().get(0)[0], "");
				 littleText.setText("点击查看多图");
			}else{
				picVideoLayout.setVisibility(View.GONE);
			}
		}else{
			littleImage.setVisibility(View.VISIBLE);
			littleText.setVisibility(View.VISIBLE);
			loadImage(littleImage, imageUrl, "");
			littleText.setText("点击观看视频");
		}
		


		subtext = info.getTitleSubtext();
		// Only an empty subtitle gets the placeholder text; null is passed on to setText
		// unchanged.
		if("".equals(subtext)){
			contentText.setText("暂无简介");
		}else{
			contentText.setText(subtext);
		}
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());  
		   	
		infoType = info.getInfoType();
		// "0" shows not started, "1" shows live, and any other value shows ended; only the live
		// case keeps the layout's text color.
		if("0".equals(infoType)){
			liveStateText.setText("未开始");
			liveStateText.setTextColor(getResources().getColor(R.color.color5));
		}else if("1".equals(infoType)){
			liveStateText.setText("直播中");
		}else{
			liveStateText.setText("已结束");
			liveStateText.setTextColor(getResources().getColor(R.color.color2));
		}
		
	
		peopleNumText.setText(info.getNumber() + "人参与");
		// The time string needs at least 11 characters, or substring throws; longer strings keep
		// only their first 11.
		timeText.setText(info.getTime().substring(0, 11));

		// cacheCoverImage reads the info field, not this parameter, so the field must be set
		// first, as ContentHandler does.
		cacheCoverImage();
	}


	private void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Integer arithmetic: a 1080-pixel width gives 1080 * 9 / 20 = 486.
		videoHeight = screenWidth * 9 / 20;
	}

	private List<String> createTitles() {
		List<String> titles = new ArrayList<String>();
		titles.add("直播");
		titles.add("发言");
		return titles;
	}

	private List<Fragment> createFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		Fragment hotMessageFragment = new HotMessageFragment();
		Fragment chatMessageFragment = new ChatMessageFragment();
		args = new Bundle();
		args.putString("id", infoId);
		hotMessageFragment.setArguments(args);
		chatMessageFragment.setArguments(args);
		fragments.add(hotMessageFragment);
		fragments.add(chatMessageFragment);

		return fragments;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The saved user is read again on each resume; with none, userId becomes null and send_txt
		// posts as "游客".
		user = new UserAccountModel(this,null).getSavedUser();
		if(user != null){
			userId = user.getUserId();
		}else{
			userId = null;
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	/**
	 * Fits text plus suffix into 140 characters. Text longer than 140 minus the suffix length is
	 * cut to that length, and unless it then ends in "。", "." or "!", its last three characters
	 * become "...". For example, a 40-character suffix leaves 100, so a 120-character text becomes
	 * 97 characters, "..." and the suffix, 140 in all.
	 */
	private String limitShareText(String text, String addToEnd) {
		// Math.max keeps the limit at zero when the suffix alone reaches 140.
		int length = Math.max(0, 140 - addToEnd.length());

		if (text.length() > length) {
			text = text.substring(0, length);
			if (text.length() >= 3 && !text.endsWith("。") && !text.endsWith(".") && !text.endsWith("!")) {
				text = text.substring(0, text.length() - 3);
				text = text + "...";
			}
		}
		return text + addToEnd;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Uri uri;
		Intent it;
		// Each handled id hides the soft keyboard first; clicks on the top view, tab row, content
		// text and state text fall to default and do nothing.
		switch (v.getId()) {
		case R.id.top_back_rl:
			new NetworkUtil().hideSoftInput(this);
			finish();
			break;
		case R.id.top_btn_rl:
			new NetworkUtil().hideSoftInput(this);
			String titleUrl = null; // 网友点击链接
			titleUrl = info.getVideourl();
			// The video URL, if any, serves as both the title link and the page link; the literal
			// "null" counts as none.
			if(titleUrl == null || "".equals(titleUrl) || titleUrl.equals("null")){
				titleUrl = "";
			}
			
			// With no subtitle, the share text falls back to the title and then to "分享", and the
			// fallback is stored in subtext.
			if(subtext == null || "".equals(subtext)){
				if(title == null || "".equals(title)){
					subtext = "分享";
				}else{
					subtext = title;
				}
			}
			String url = limitShareText(subtext, titleUrl);
			OnekeyShare oks = new OnekeyShare();
			oks.setTitle("title");
			oks.setTitleUrl(titleUrl);
			oks.setText(url);
			if(!"".equals(cacheDir) && cacheDir != null){
				// The path reuses the cacheDir and URL-derived file name that cacheCoverImage
				// saved under, plus ".png".
				oks.setImagePath(cacheDir + "/" + FileNameUtil.toFileName(coverUrl) + ".png");
			}
			oks.setUrl(titleUrl);
			// 启动分享GUI
			oks.setSilent(false);
			oks.show(this);
			break;
		case R.id.li_showpicvid:
			new NetworkUtil().hideSoftInput(this);
			intent = new Intent(this,VipChat_Photo.class);
			Bundle args = null;
			if(videoUrl == null || "".equals(videoUrl) || "null".equals(videoUrl)){
				if(info.getImgurls() !=null){
					 args = new Bundle();  
					 args.putSerializable("img_urls", info);  
	                 intent.putExtras(args);  
					startActivity(intent);
				}
			}else{
				uri =Uri.parse(videoUrl);   
				it = new Intent(Intent.ACTION_VIEW,uri);   
				// setDataAndType sets the URI and type together, since setType alone would clear
				// the data.
				it.setDataAndType(uri, "video/*");  
				startActivity(it);
			}
			break;
		case R.id.image_view:
			new NetworkUtil().hideSoftInput(this);
			// When marked expanded but the pager is at or above the threshold, the header is
			// reopened rather than collapsed; in every other case toggleDrag flips it.
			if (expanded) {
				updateTopOffsets();
				if (topOffset <= maxTopOffset) {
					dragLayout.setCollapsed(false);
					dragLayout.setTouchMode(true);
					expanded = true;
					dragLayout.openTopView();
				} else {
					toggleDrag();
				}
			} else {
				toggleDrag();
			}
			break;
		case R.id.send_txt:
			new NetworkUtil().hideSoftInput(this);		
			String input = inputText.getText().toString();
			try {
				// Encoding comes before the emptiness check; an empty input still encodes to an
				// empty string.
				input = URLEncoder.encode(input,"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(input == null || "".equals(input)){
				ToastManager.getInstance().show("请输入发言内容", this);
			}else{
				// Without a saved user, the comment goes out as "游客" with an empty avatar URL;
				// otherwise the user's id and head image URL are sent.
				if(userId == null || "".equals(userId)){
					chatModel.submitComment(infoId,"游客",input ,"");
				}else{
					chatModel.submitComment(infoId,userId,input ,user.getHeadUrl());
				}
				
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Collapsed means touch mode off; opening turns touch mode on and calls openTopView, with
	 * expanded updated to match.
	 */
	public void toggleDrag() {
		if (expanded) {
			dragLayout.setCollapsed(true);
			dragLayout.setTouchMode(false);
			expanded = false;
		} else {
			dragLayout.setCollapsed(false);
			dragLayout.setTouchMode(true);
			expanded = true;
			dragLayout.openTopView();
		}
	}

	/**
	 * Saves the cover for sharing. A bitmap already in the image loader's memory cache is written
	 * at once on this thread; otherwise CoverSaveThread saves it from the URL in the background. A
	 * null or empty cover URL does nothing and leaves cacheDir unset.
	 */
	private void cacheCoverImage(){
		if(info.getImageurl() != null && !"".equals(info.getImageurl())){
			coverUrl = info.getImageurl();
			List<Bitmap> imapges = new ArrayList<Bitmap>();
			imapges = MemoryCacheUtils.findCachedBitmapsForImageUri(coverUrl, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache());
			// One directory per resource and item, for example SAVE_PATH + "res5/info42/" for
			// resource 5 and item 42.
			cacheDir = PlatformConfig.SAVE_PATH + "res" + info.getResourceId() + "/info" + info.getInfoId() + "/";
			// The memory cache can hold several sizes for one URL; only the first found is saved.
			if(imapges.size()>0){
				BitmapFileUtils.saveBitmap(imapges.get(0), cacheDir, FileNameUtil.toFileName(coverUrl));
			}else{
				new CoverSaveThread(this).start();
			}
		}
	}
}
