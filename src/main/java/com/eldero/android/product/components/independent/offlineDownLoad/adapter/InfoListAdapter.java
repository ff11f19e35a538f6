/*
 * Binds downloaded offline articles to list rows in one of several layouts, drawing pictures from
 * local files rather than the network. getItemViewType maps each entity's picture-style code to a
 * layout type id. getView calls it, reads the title, time, source, read flag and comma-separated
 * image list, then inflates or reuses the matching layout and fills it. Screen width and density,
 * read once in the constructor, size the image boxes. Pictures are read from disk by loadBitmap,
 * under AppConfig.BASE_DIR and keyed by the entity's resource id.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.platform.util.ViewFinder;
import com.eldero.android.product.components.independent.offlineDownLoad.model.entity.OfflineInfoEntity;
import com.eldero.android.product.api.AppConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * 信息列表适配器
 */
 @SuppressLint("NewApi")
public class InfoListAdapter extends BaseAdapter {
	/**
	 * Layout type ids returned by getItemViewType; the list widget keeps one recycle pool per id,
	 * so ids must lie between 0 and getViewTypeCount() minus one.
	 */
	private final int typeTitleOnly = 0;//仅显示标题的布局
	private final int typeTitleTime = 1;//标题和时间的布局
	private final int typeNoPic = 2;//无图片的布局
	private final int typeLeftPic = 3;//左图、右标题的布局
	private final int typeRightPic = 4;//右图、左标题的布局
	private final int typeThreePic = 5;//三图的布局
	private final int typeBigPic = 6;//大图的布局
	private final int typeLeftOneRightTwo = 7;//左大图、右两小图的布局
	private final int typeLeftTwoRightOne = 8;//左两小图、右大图的布局
	private final int typeLeftPicAlt = 9;//左图样式的替代布局

	private ArrayList<OfflineInfoEntity> items;

	private Activity activity;
	/**
	 * Screen metrics filled once by loadDisplayMetrics and used to size the image boxes in
	 * getView.
	 */
	double density;
	int screenHeight;
	int screenWidth;


	/**
	 * Reads screen metrics immediately, so the activity must already have a window. The list is
	 * held by reference, so later edits to it show up after notifyDataSetChanged.
	 */
	public InfoListAdapter(ArrayList<OfflineInfoEntity> items, Activity activity) {

		this.activity = activity;
		this.items = items;
		loadDisplayMetrics();
	}

	/**
	 * 取得屏幕参数
	 */
	private void loadDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();

		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Dividing by 160.0 keeps the fraction, so 240 dpi gives 1.5 and 320 dpi gives 2.0.
		density = dm.densityDpi / 160.0;// 屏幕密度(像素比例: 0.75/1.0/1.5/2.0)
		screenHeight = dm.heightPixels;// 手机屏幕像素高
		screenWidth = dm.widthPixels;// 手机屏幕像素宽

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as its id.
		return arg0;
	}

	
	/**
	 * Chooses the layout from the picStyle string. equals is called on the literal, so a null
	 * style falls through to the final else. Styles 4, 5 and 10 also need a non-empty image list
	 * and drop to typeTitleTime without one, and any unknown style gives typeTitleTime too. For
	 * example, style "5" with image list "" yields typeTitleTime, and with "a.jpg" it yields
	 * typeRightPic.
	 */
	@Override
	public int getItemViewType(int position) {

		OfflineInfoEntity item = items.get(position);
		String imagelist = item.getImageUrls();
		String picstyle = item.getPicStyle();
		//1.仅标题
		if("1".equals(picstyle)){
			return typeTitleOnly;
		}
		//2.标题和时间
		else if ("2".equals(picstyle)) {
			return typeTitleTime;
		}
		//3.无图
		else if ("3".equals(picstyle)) {
			return typeNoPic;
		}
		//4.单图左 左图右标题；如果没有图片，则是标题和时间
		else if("4".equals(picstyle)){
			if (imagelist == null || "".equals(imagelist)) {
				return typeTitleTime;
			} else {
				return typeLeftPic;
			}
		}
		//5.单图右 右图左标题；如果没有图片，则是标题和时间
		else if ("5".equals(picstyle)) {
			if (imagelist == null || "".equals(imagelist)) {
				return typeTitleTime;
			} else {
				return typeRightPic;
			}
		}
		//6.三图
		else if("6".equals(picstyle)){
			return typeThreePic;
		}
		//7.大图 上标题，下图片；
		else if("7".equals(picstyle)){
			return typeBigPic;
		}
		//8.左大图 右两小图
		else if("8".equals(picstyle)){
			return typeLeftOneRightTwo;
		}
		//9.左两小图 右大图
		else if("9".equals(picstyle)){
			return typeLeftTwoRightOne;
		}
		//10.按左图显示；如果没有图片，则是标题和时间
		else if ("10".equals(picstyle)) {
			if (imagelist == null || "".equals(imagelist)) {
				return typeTitleTime;
			} else {
				return typeLeftPic;
			}
		} else {
			return typeTitleTime;
		}
	}

	@Override
	public int getViewTypeCount() {
		// One count per type constant above, ids 0 to 9.
		return 10;//返回看上去不同的具体布局的数量
	}

	/**
	 * Works in two steps: it first derives the title, formatted time and up to three image names,
	 * then switches on the view type. convertView is inflated only when null; reuse works because
	 * the widget hands back only a view built for the same type, and each branch resets the text,
	 * colour and images it fills.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int currentType = getItemViewType(position);

		// 每条列表对应的详细内容
		OfflineInfoEntity item = items.get(position);
		String title = item.getTitle();
		
		String content=item.getContent();

		// getTime() is turned into a string and parsed as a long; any value that is not a decimal
		// integer, including an empty one, makes Long.parseLong throw NumberFormatException.
		String time = DateUtils.formatDate(Long.parseLong(item
				.getTime().toString()));

		// Empty defaults mean a missing picture becomes a path ending at the resource folder, and
		// loadBitmap turns that into null.
		String imageUrl1 = "";
		String imageUrl2 = "";
		String imageUrl3 = "";
		String bigUrl = "";
		
		String imagelist = item.getImageUrls();
		if (imagelist != null && !"".equals(imagelist)) {

			// 是否是图片分隔符","存在
			if (imagelist.contains(",")) {
				// Example: "a_middle.jpg,b_middle.jpg" gives imageUrl1 "a_middle.jpg", imageUrl2
				// "b_middle.jpg", imageUrl3 "" and bigUrl "a_big.jpg"; entries past the third are
				// ignored.
				String[] images = imagelist.split(",");
				// replaceAll takes a regex, but "_middle" holds no special characters, so it acts
				// as a literal replace of every occurrence.
				bigUrl = images[0].replaceAll("_middle", "_big");// 缩略图转换原图时用到的图片路径
				// split drops trailing empty strings, so "a.jpg," yields one element and lands
				// here.
				if (images.length == 1) {
					imageUrl1 = images[0];
				} else if (images.length == 2) {
					imageUrl1 = images[0];
					imageUrl2 = images[1];
				} else if (images.length >= 3) {
					imageUrl1 = images[0];
					imageUrl2 = images[1];
					imageUrl3 = images[2];
				}

			}
			// 无图片分隔符存在
			else {
				// A single name with no comma fills only the first slot.
				imageUrl1 = imagelist;
				bigUrl = imagelist.replaceAll("_middle", "_big");// 缩略图转换原图时用到的图片
			}

		}
		
		

		boolean isRead = item.isRead();
	
		 String source=item.getSource();

		switch (currentType) {

		/**
		 * 仅显示标题
		 */
		case typeTitleOnly:
			// Inflated only for a fresh row; a recycled view of this type already holds this
			// layout.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity)
						.inflate(R.layout.offline_infolist_item_onlytitle, null);
			}
			
			TextView onlyTitle = ViewFinder.find(convertView, R.id.infolist_item_title);
			onlyTitle.setText(item.getTitle());//标题（纯文字显示的控件）

			// Read rows get list_title_isread and unread ones list_title_color; both branches set
			// a colour, so a recycled row never keeps the previous item's colour.
			if (isRead) {
				onlyTitle.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {

				onlyTitle.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}
			
			break;


		/**
		 * 标题、时间、来源
		 */
		case typeTitleTime:
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.offline_infolist_item_titletime, null);
			}

			
			TextView tv_inf_title = ViewFinder.find(convertView,
					R.id.infolist_item_title);
			
			TextView tv_inf_time = ViewFinder.find(convertView,
					R.id.infolist_item_time);
			
			TextView tv_inf_org = ViewFinder.find(convertView,
					R.id.infolist_item_source);
			
			ImageView iv_infotype = ViewFinder.find(convertView,
					R.id.infotype_icon);
			tv_inf_title.setText(title);//标题
			tv_inf_time.setText(time);//时间
			tv_inf_org.setText(source);//来源
		
			if (isRead) {
				tv_inf_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				tv_inf_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}

			break;

		/**
		 * 无图，以摘要为主
		 */
		case typeNoPic:
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.offline_infolist_item_nopic, null);
			}

		
			TextView nopic_title = ViewFinder.find(convertView,
					R.id.infolist_item_title);
			
			TextView nopic_summary = ViewFinder.find(convertView,
					R.id.infolist_item_content);
			
			TextView nopic_time = ViewFinder.find(convertView,
					R.id.infolist_item_time);
			
			ImageView nopic_iv_infotype = ViewFinder.find(convertView,
					R.id.infotype_icon);
			
			// Titles longer than 25 characters are cut to 25 plus an ellipsis, so a 30-character
			// title shows its first 25. The title must be non-null here, since length() is called
			// on it.
			if (title.length() > 25) {
				nopic_title.setText(title.subSequence(0, 25)+"…");//标题

			} else {
				nopic_title.setText(title);
			}
			nopic_summary.setText(content);
			nopic_time.setText(time);//时间
			
			if (isRead) {
				nopic_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				nopic_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}

			break;

		/**
		 * 单图左，图片在左，标题在右；图片没有就显示标题和时间
		 */
		case typeLeftPic:

			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.offline_infolist_item_leftpic, null);
			}

			TextView left_tv_inf_title = ViewFinder.find(convertView,
					R.id.infolist_item_title);
			
			TextView left_tv_inf_time = ViewFinder.find(convertView,
					R.id.infolist_item_time);
			
			TextView left_tv_inf_organ = ViewFinder.find(convertView,
					R.id.infolist_item_source);
			
			ImageView left_iv_inf_image = ViewFinder.find(convertView,
					R.id.infolist_item_image);
			
			ImageView left_iv_infotype = ViewFinder.find(convertView,
					R.id.infotype_icon);
			
			left_tv_inf_title.setText(title);//标题
			left_tv_inf_time.setText(time);//时间
			left_tv_inf_organ.setText(source);//来源
		
			if (isRead) {
				left_tv_inf_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				left_tv_inf_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}

			// Turns "./" into "/" at every occurrence. With resource id 12 and "./img/a.jpg", the
			// file read is BASE_DIR + "/res12/12/img/a.jpg".
			imageUrl1=imageUrl1.replace("./", "/");
			left_iv_inf_image.setImageBitmap(loadBitmap(AppConfig.BASE_DIR+"/res"
					+ item.getResourceId()+"/"+item.getResourceId()+imageUrl1));

			break;

		/**
		 * 单图右，图片在右，标题在左；图片没有就显示标题和时间
		 */
		case typeRightPic:

			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.offline_infolist_item_rightpic, null);
			}

			TextView right_tv_inf_title = ViewFinder.find(convertView,
					R.id.infolist_item_title);
			
			TextView right_tv_inf_time = ViewFinder.find(convertView,
					R.id.infolist_item_time);
			
			TextView right_tv_inf_organ = ViewFinder.find(convertView,
					R.id.infolist_item_source);
			
			ImageView right_iv_inf_image = ViewFinder.find(convertView,
					R.id.infolist_item_image);
			
			ImageView right_iv_infotype = ViewFinder.find(convertView,
					R.id.infotype_icon);
			
			right_tv_inf_title.setText(title);//标题
			right_tv_inf_time.setText(time);//时间
			right_tv_inf_organ.setText(source);//来源
		
			if (isRead) {
				right_tv_inf_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				right_tv_inf_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}

			// Same path rule as in the left-picture case.
			imageUrl1=imageUrl1.replace("./", "/");
			right_iv_inf_image.setImageBitmap(loadBitmap(AppConfig.BASE_DIR+"/res"
					+ item.getResourceId()+"/"+item.getResourceId()+imageUrl1));

			break;

		/**
		 * 三图
		 */
		case typeThreePic:

			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.offline_infolist_item_threepic, null);
			}

	
			TextView more_tv_inf_title = ViewFinder.find(convertView,
					R.id.infolist_item_title);
			
			
				ImageView more_iv_image_one = ViewFinder.find(convertView,
						R.id.imageView1);
				ImageView more_iv_image_two = ViewFinder.find(convertView,
						R.id.imageView2);
				ImageView more_iv_image_three = ViewFinder.find(convertView,
						R.id.imageView3);
				LinearLayout more_ly_image_one = ViewFinder.find(convertView,
						R.id.linear1);
				LinearLayout more_ly_image_two = ViewFinder.find(convertView,
						R.id.linear2);
				LinearLayout more_ly_image_three = ViewFinder.find(convertView,
						R.id.linear3);
			
			
			TextView more_tv_inf_time = ViewFinder.find(convertView,
					R.id.infolist_item_time);
			
			TextView more_tv_inf_organ = ViewFinder.find(convertView,
					R.id.infolist_item_source);
			
			ImageView more_iv_infotype = ViewFinder.find(convertView,
					R.id.infotype_icon);
			
			more_tv_inf_title.setText(title);//标题
			
			if (isRead) {
				more_tv_inf_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				more_tv_inf_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}
			
			more_tv_inf_time.setText(time);
			more_tv_inf_organ.setText(source);
			
				// 设置图片样式大小[x*(3/4)=y 是手机屏横屏宽度-两边间隔*(三份中一份)]
				int width = (int) (screenWidth - 40
						* density) / 3;
				// The cast covers screenWidth - 40*density before the integer division by 3. At
				// 1080 px and density 3.0 the width is (1080-120)/3 = 320 and the height 320*3/4 =
				// 240; one params object sizes all three boxes.
				int height = width * 3 / 4;// 4:3 比例
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						width, height);
				more_ly_image_one.setLayoutParams(params);
				more_ly_image_two.setLayoutParams(params);
				more_ly_image_three.setLayoutParams(params);

				// With fewer than three images the spare slots hold empty strings, so their boxes
				// get a null bitmap and show blank.
				imageUrl1=imageUrl1.replace("./", "/");
				more_iv_image_one.setImageBitmap(loadBitmap(AppConfig.BASE_DIR+"/res"
						+ item.getResourceId()+"/"+item.getResourceId()+imageUrl1));
				imageUrl2=imageUrl2.replace("./", "/");
				more_iv_image_two.setImageBitmap(loadBitmap(AppConfig.BASE_DIR+"/res"
						+ item.getResourceId()+"/"+item.getResourceId()+imageUrl2));
				imageUrl3=imageUrl3.replace("./", "/");
				more_iv_image_three.setImageBitmap(loadBitmap(AppConfig.BASE_DIR+"/res"
						+ item.getResourceId()+"/"+item.getResourceId()+imageUrl3));
		
				break;

		/**
		 * 大图
		 */
		case typeBigPic:

			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.offline_infolist_item_bigpic, null);
			}

		
			TextView big_title = (TextView) ViewFinder
					.find(convertView, R.id.infolist_item_first_text);
			

			ImageView big_image = (ImageView) ViewFinder
					.find(convertView, R.id.infolist_item_first_img);
			
			big_title.setText(title);
			
			if (isRead) {
				big_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				big_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}

			// Full width less 20 dp, then a 16:9 ratio. At 1080 px and density 3.0 this gives
			// 1080-60 = 1020 wide and 1020*9/16 = 573 high after integer division.
			int best_width = (int) (screenWidth - 20 * density);
			int best_height = best_width * 9 / 16;// 16:9 比例
			LinearLayout.LayoutParams best_params = new LinearLayout.LayoutParams(best_width,
					best_height);
			big_image.setLayoutParams(best_params);

			// Uses bigUrl, the first image with "_middle" turned into "_big", instead of
			// imageUrl1.
			bigUrl=bigUrl.replace("./", "/");
			big_image.setImageBitmap(loadBitmap(AppConfig.BASE_DIR+"/res"+item.getResourceId()+"/"+item.getResourceId()+bigUrl));

			break;
			
			
		/**
		 * 左大图 右两小图
		 */
		case typeLeftOneRightTwo:

			if (convertView == null) {
				convertView = LayoutInflater.from(activity)
						.inflate(R.layout.offline_infolist_item_leftonerighttwo, null);
			}

		
			TextView lor_title = (TextView) ViewFinder
					.find(convertView, R.id.infolist_item_title);
			
			TextView lor_time = (TextView) ViewFinder
					.find(convertView, R.id.infolist_item_time);
			
			ImageView lor_image_big = (ImageView) ViewFinder
					.find(convertView, R.id.bigimage);
			
			ImageView lor_small_one = (ImageView) ViewFinder
					.find(convertView, R.id.small1);
			
			ImageView lor_small_two = (ImageView) ViewFinder
					.find(convertView, R.id.small2);
			
			lor_title.setText(title);
			
			if (isRead) {
				lor_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				lor_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}

			
			lor_time.setText(time);
			

			// 19*0.5*density is subtracted before taking two thirds. At 1080 px and density 3.0,
			// (1080-28.5)*2/3 gives 701 after the cast, the height is 701*3/4 = 525, and each
			// small image is 350 by 262.
			int lor_width = (int) ((screenWidth - 19*0.5 * density)*2/3);
			int lor_height = lor_width * 3 / 4;// 4:3 比例
			int small_width = lor_width/2;
			int small_height = lor_height/2;
			LinearLayout.LayoutParams lor_params = new LinearLayout.LayoutParams(lor_width, lor_height);
			LinearLayout.LayoutParams small_params = new LinearLayout.LayoutParams(small_width, small_height);
			lor_image_big.setLayoutParams(lor_params);
			lor_small_one.setLayoutParams(small_params);
			lor_small_two.setLayoutParams(small_params);

			
			imageUrl1=imageUrl1.replace("./", "/");
			// imageUrl1 fills the big image; imageUrl2 and imageUrl3 fill the two small ones.
			lor_image_big.setImageBitmap(loadBitmap(AppConfig.BASE_DIR+"/res"+item.getResourceId()+"/"+item.getResourceId()+imageUrl1));
			imageUrl2=imageUrl2.replace("./", "/");
			lor_small_one.setImageBitmap(loadBitmap(AppConfig.BASE_DIR+"/res"+item.getResourceId()+"/"+item.getResourceId()+imageUrl2));
			imageUrl3=imageUrl3.replace("./", "/");
			lor_small_two.setImageBitmap(loadBitmap(AppConfig.BASE_DIR+"/res"+item.getResourceId()+"/"+item.getResourceId()+imageUrl3));
		
			break;
			
			
		/**
		 * 左两图 右大图
		 */
		case typeLeftTwoRightOne:

			if (convertView == null) {
				convertView = LayoutInflater.from(activity)
						.inflate(R.layout.offline_infolist_item_lefttworightone, null);
			}

		
			TextView ltor_title = (TextView) ViewFinder
					.find(convertView, R.id.infolist_item_title);
			
			TextView ltor_time = (TextView) ViewFinder
					.find(convertView, R.id.infolist_item_time);
			
			ImageView ltor_image_big = (ImageView) ViewFinder
					.find(convertView, R.id.bigimage);
			
			ImageView ltor_small_one = (ImageView) ViewFinder
					.find(convertView, R.id.small1);
			
			ImageView ltor_small_two = (ImageView) ViewFinder
					.find(convertView, R.id.small2);
			
			ltor_title.setText(title);
			if (isRead) {
				ltor_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				ltor_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}

			
			ltor_time.setText(time);
			

			// Same sizing as the left-big case; only the inflated layout differs.
			int ltor_width = (int) ((screenWidth - 19*0.5 * density)*2/3);
			int ltor_height = ltor_width * 3 / 4;// 4:3 比例
			int ltor_small_width = ltor_width/2;
			int ltor_small_height = ltor_height/2;
			LinearLayout.LayoutParams ltor_params = new LinearLayout.LayoutParams(ltor_width, ltor_height);
			LinearLayout.LayoutParams ltor_small_params = new LinearLayout.LayoutParams(ltor_small_width, ltor_small_height);
			ltor_image_big.setLayoutParams(ltor_params);
			ltor_small_one.setLayoutParams(ltor_small_params);
			ltor_small_two.setLayoutParams(ltor_small_params);

			
			imageUrl1=imageUrl1.replace("./", "/");
			ltor_image_big.setImageBitmap(loadBitmap(AppConfig.BASE_DIR+"/res"+item.getResourceId()+"/"+item.getResourceId()+imageUrl1));
			imageUrl2=imageUrl2.replace("./", "/");
			ltor_small_one.setImageBitmap(loadBitmap(AppConfig.BASE_DIR+"/res"+item.getResourceId()+"/"+item.getResourceId()+imageUrl2));
			imageUrl3=imageUrl3.replace("./", "/");
			ltor_small_two.setImageBitmap(loadBitmap(AppConfig.BASE_DIR+"/res"+item.getResourceId()+"/"+item.getResourceId()+imageUrl3));
		
			break;
		
		
		/**
		 * 图片替换左图的样式
		 */
		case typeLeftPicAlt:
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.offline_infolist_item_leftpic, null);
			}
		
			TextView alt_tv_inf_title = ViewFinder.find(convertView,
					R.id.infolist_item_title);
			
			TextView alt_tv_inf_time = ViewFinder.find(convertView,
					R.id.infolist_item_time);
			
			TextView alt_tv_inf_organ = ViewFinder.find(convertView,
					R.id.infolist_item_source);
			
			ImageView alt_iv_inf_image = ViewFinder.find(convertView,
					R.id.infolist_item_image);
			
			ImageView alt_iv_infotype = ViewFinder.find(convertView,
					R.id.infotype_icon);
			
			alt_tv_inf_title.setText(title);//标题
			alt_tv_inf_time.setText(time);//时间
		
			if (isRead) {
				alt_tv_inf_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				alt_tv_inf_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}

			imageUrl1=imageUrl1.replace("./", "/");
			alt_iv_inf_image.setImageBitmap(loadBitmap(AppConfig.BASE_DIR+"/res"
					+ item.getResourceId()+"/"+item.getResourceId()+imageUrl1));

			break;

		default:

			break;
		}

		return convertView;
	}
	
	/**
	 * Returns null when the path does not exist, when BitmapFactory cannot decode it, or when any
	 * exception is raised, so callers pass either a bitmap or null to setImageBitmap. The file is
	 * decoded on the calling thread each time a row is bound.
	 */
	private Bitmap loadBitmap(String pathName){
		Bitmap bitmap=null;
		try {
			File file=new File(pathName);
			if (file.exists()) {
				bitmap=BitmapFactory.decodeFile(pathName);
			}
		} catch (Exception e) {
		
		}
		return bitmap;
		
	}

}
