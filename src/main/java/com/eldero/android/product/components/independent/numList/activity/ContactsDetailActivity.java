/*
 * Shows one contact entry's detail page under a fading header and lets the user call, text, email,
 * open its web address, and star or unstar it in a local SQLite table through xUtils DbUtils.
 * onCreate builds the layout through FadingHeaderHelper, initViews binds views, reads "cateid" and
 * "title" from the Intent, opens the database and sets the star icon, loadData asks
 * ContactsDataLoader for the detail with a DetailHandler, and bindClickListeners routes taps to
 * onClick. DetailHandler sets collectedEntity from the loader or storedEntity from the table and
 * calls showEntity and refreshCollectState. Starring saves whichever of those two entities is
 * present, with pinyin filled in.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.widget.fadingactionbar.FadingHeaderHelper;
import com.eldero.android.product.components.independent.numList.loader.ContactsDataLoader;
import com.eldero.android.product.components.independent.numList.util.PinyinUtils;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;

public class ContactsDetailActivity extends BaseActivity implements
		View.OnClickListener {
	
	private View headerView;//顶部标题栏
	private RelativeLayout backLayout, collectLayout;//返回,收藏
	private TextView titleView;//标题
	private ImageView collectIcon;//收藏图标,根据是否被收藏显示不同
	
	private TextView nameView;//名称
	private TextView fixedPhoneView;//固话
	TextView mobileView;//手机号
	private TextView emailView;//邮箱
	private TextView urlView;//网址
	ImageView iconView;//头像
	private WebView detailWebView;//职能介绍
	
	private RelativeLayout messageLayout, callLayout;//发短信,打电话
	//固话,手机号,邮箱,网址,介绍
	private RelativeLayout fixedPhoneLayout, mobileLayout, emailLayout, urlLayout, detailLayout;
	
	/**
	 * Id from the Intent; it is both the loader's key and the value matched against the "id"
	 * column when looking up, deleting or checking a starred row.
	 */
	String cateId;
	private String title, detailHtml;
	
	com.lidroid.xutils.DbUtils dbManager;//数据库
	
	/**
	 * Entity delivered by the loader; stays null until DetailHandler receives a message with data,
	 * and remains null when the message carried none.
	 */
	ContactsSingleEntity collectedEntity;
	/**
	 * Row found in the local table for cateId; set by refreshCollectState at start-up and by
	 * DetailHandler, and kept after unstarring so the entry can be starred again without loader
	 * data.
	 */
	ContactsSingleEntity storedEntity;
	private static Handler handler;
	
	AlertDialog dialog;
	
	private FadingHeaderHelper actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置头部布局
		actionBar = new FadingHeaderHelper()
				.barBackground(R.color.top_bg_color).headerLayout(
				R.layout.contacts_detail_header_activity).contentLayout(
				R.layout.contacts_detail_activity);

		// The helper's view must be set as content before initViews, since both getHeaderView and
		// findViewById depend on it.
		setContentView(actionBar.createView(this));
		actionBar.initActionBar(this);
		// initViews has to precede loadData: it sets cateId, which the loader needs, and
		// dbManager, which DetailHandler may query when the result arrives.
		initViews();
		loadData();
		bindClickListeners();
	}

	private void bindClickListeners() {
		backLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		fixedPhoneLayout.setOnClickListener(this);
		mobileLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		urlLayout.setOnClickListener(this);
	}

	private void loadData() {
		// The handler is created before the loader starts so a result can always be delivered.
		handler = new DetailHandler(this);
		new ContactsDataLoader(this, handler).loadDetail(cateId);
	}

	void showEntity(ContactsSingleEntity entity){
		// The star button becomes visible once an entity is actually shown.
		collectLayout.setVisibility(View.VISIBLE);
		
		// The icon download is skipped when the picture address is an empty string.
		if (!"".equals(entity.getClasspic())) {
			ImageLoader.loadImage(entity.getClasspic(), iconView,
					new IconLoadCallback(this));
		}
		nameView.setText(entity.getClassname());
		// Each optional row follows the same rule: hidden when its value is null or empty,
		// otherwise shown with the text. onClick reads the number, email and address back from
		// these TextViews, so the actions use what is displayed.
		String fixedPhoneString = entity.getFixedphone();
		if (TextUtils.isEmpty(fixedPhoneString)) {
			fixedPhoneLayout.setVisibility(View.GONE);
		} else {
			fixedPhoneLayout.setVisibility(View.VISIBLE);
			fixedPhoneView.setText(fixedPhoneString);
		}
		String mobilePhoneString = entity.getMobilephone();
		if (TextUtils.isEmpty(mobilePhoneString)) {
			mobileLayout.setVisibility(View.GONE);
		} else {
			mobileLayout.setVisibility(View.VISIBLE);
			mobileView.setText(mobilePhoneString);
		}
		String emailString = entity.getEmail();
		if (TextUtils.isEmpty(emailString)) {
			emailLayout.setVisibility(View.GONE);
		} else {
			emailLayout.setVisibility(View.VISIBLE);
			emailView.setText(emailString);
		}
		String urlString = entity.getUrl();
		if (TextUtils.isEmpty(urlString)) {
			urlLayout.setVisibility(View.GONE);
		} else {
			urlLayout.setVisibility(View.VISIBLE);
			urlView.setText(urlString);
		}
		detailHtml = entity.getDetail();
		if (TextUtils.isEmpty(detailHtml)) {
			detailLayout.setVisibility(View.GONE);
		} else {
			detailLayout.setVisibility(View.VISIBLE);
			// Wraps the HTML fragment in a full page with a device-width viewport and a style of
			// no margin, white background, 14px grey text on 26px lines, and word-wrap so long
			// words do not widen the page.
			detailHtml = "<html>\n" + "\t<head>\n"
					+ "\t\t<meta charset=\"utf-8\">\n"
					+ "\t\t<meta name=\"viewport\" "
					+ "content=\"width=device-width, "
					+ "initial-scale=1.0, user-scalable=no\">\n"
					+ "\t\t<title></title>\n"
												+ "\t</head>"
					+ "<style type=\"text/css\">"
					+ "body {margin: 0px;background-color:#ffffff; line-height:26px;font-size:14px;"
					+ "color:#7A7A7A;word-wrap: break-word;overflow: auto;background: #ffffff; }"
					+ "</style>" + "<body >" + detailHtml + "</body></html>";
			// The page is loaded as a string of HTML data rather than fetched from a URL.
			detailWebView.loadDataWithBaseURL("", detailHtml, "text/html",
					"UTF-8", "");
		}
	}

	private void initViews() {
		headerView = actionBar.getHeaderView();
		backLayout = (RelativeLayout) headerView.findViewById(R.id.top_back_rl);
		collectLayout = (RelativeLayout) headerView.findViewById(R.id.top_collect_rl);
		titleView = (TextView) headerView.findViewById(R.id.tv_title);
		collectIcon = (ImageView) headerView.findViewById(R.id.img_collect);
		iconView = (ImageView) findViewById(R.id.img_icon);
		detailWebView = (WebView) findViewById(R.id.wv_detail);
		
		// Colour 0 is fully transparent, so the layout behind the WebView shows through.
		detailWebView.setBackgroundColor(0); // 设置背景色 
		detailWebView.setVerticalScrollBarEnabled(false);//垂直滚动条不显示  
		detailWebView.setLongClickable(true);
		WebSettings webs = detailWebView.getSettings();
		webs.setBlockNetworkImage(true);
		webs.setDomStorageEnabled(true);
		// Together with the device-width viewport in the generated page, these two settings make
		// the content fit the screen width.
		webs.setUseWideViewPort(true);
		webs.setLoadWithOverviewMode(true);//自适应屏幕
		webs.setLoadsImagesAutomatically(true); // 设置自动加载图片
		webs.setJavaScriptEnabled(true);
		detailWebView.setWebChromeClient(new WebChromeClient());
		detailWebView.setWebViewClient(new DetailWebViewClient(this));
		messageLayout = (RelativeLayout) findViewById(R.id.rl_message);
		callLayout = (RelativeLayout) findViewById(R.id.rl_call);
		nameView = (TextView) findViewById(R.id.tv_name);
		fixedPhoneView = (TextView) findViewById(R.id.tv_fixedphone);
		mobileView = (TextView) findViewById(R.id.tv_mobilephone);
		emailView = (TextView) findViewById(R.id.tv_email);
		urlView = (TextView) findViewById(R.id.tv_url);
		iconView = (ImageView) findViewById(R.id.img_icon);
		fixedPhoneLayout = (RelativeLayout) findViewById(R.id.rl_fixedphone);
		mobileLayout = (RelativeLayout) findViewById(R.id.rl_mobilephone);
		emailLayout = (RelativeLayout) findViewById(R.id.rl_email);
		urlLayout = (RelativeLayout) findViewById(R.id.rl_url);
		detailLayout = (RelativeLayout) findViewById(R.id.rl_detail);
		cateId = getIntent().getStringExtra("cateid");
		title = getIntent().getStringExtra("title");
		titleView.setText(title);
		
		// Opens the app's database through xUtils; refreshCollectState below needs it, so it must
		// stay before that call.
		dbManager = com.lidroid.xutils.DbUtils.create(this);
		dbManager.configAllowTransaction(true);
		
		// At this point collectedEntity is still null, so this call only sets the icon from
		// whether a stored row exists.
		refreshCollectState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_rl:
			finish();
			break;
		// Dials the fixed-line number directly with ACTION_CALL, which needs the CALL_PHONE
		// permission; the text is trimmed before building the tel: URI.
		case R.id.rl_fixedphone:
			Intent callIntent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:"
							+ fixedPhoneView.getText().toString().trim()));
			startActivity(callIntent);
			break;
		case R.id.rl_mobilephone:
			// The mobile row opens a custom two-choice dialog. show() comes before setContentView
			// so the custom layout replaces the dialog's default content instead of being
			// overwritten by it.
			dialog = new AlertDialog.Builder(context).create();
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			dialog.show();
			window.setContentView(R.layout.contacts_alert_dialog);
			window.setGravity(Gravity.CENTER);
			window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			WindowManager wm = this.getWindowManager();

			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);

			WindowManager.LayoutParams params = window.getAttributes();
			// The dialog takes 80% of the screen width, for example 1080 px gives 864 px.
			params.width = (int) (dm.widthPixels * 0.8);
			window.setAttributes(params);
			TextView tv1 = (TextView) window.findViewById(R.id.tv1);
			tv1.setText("发短信");
			TextView tv2 = (TextView) window.findViewById(R.id.tv2);
			tv2.setText("打电话");
			// Option one is labelled for SMS and option two for calling; the second row is made
			// visible and each row gets a listener built with this activity.
			window.findViewById(R.id.rl_selection2).setVisibility(View.VISIBLE);
			window.findViewById(R.id.rl_selection1).setOnClickListener(
					new DialogMessageClickListener(this));
			window.findViewById(R.id.rl_selection2).setOnClickListener(
					new DialogCallClickListener(this));
			break;
		case R.id.rl_message:
			// Opens an SMS app addressed to the displayed mobile number.
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:"	+ mobileView.getText().toString()));
			startActivity(sendIntent);
			break;
		case R.id.rl_call:
			Intent callIntent2 = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:"
							+ mobileView.getText().toString().trim()));
			startActivity(callIntent2);
			break;
		case R.id.rl_email:
			// When no app can handle mailto:, the exception is caught and a toast is shown instead
			// of crashing.
			try {
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
						Uri.parse("mailto:"	+ emailView.getText().toString().trim()));
				startActivity(emailIntent);
			} catch (Exception e) {
				e.printStackTrace();
				ToastManager.getInstance().show("尚未找到邮件应用！", context);
			}
			break;
		case R.id.rl_url:
			try {
				// The address is parsed as shown; a malformed address or a missing browser ends in
				// a toast.
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(urlView.getText().toString()));
				startActivity(viewIntent);
			} catch (Exception e) {
				ToastManager.getInstance().show("不合法的网页地址或尚未安装网页浏览器！", context);
			}
			break;
		// Star toggle: the table is queried on each tap rather than trusting the icon. A found row
		// is deleted and the icon reset. Otherwise collectedEntity is saved if loaded, else
		// storedEntity, else a failure toast is shown. For example, unstarring then starring again
		// with no loader data re-saves the kept storedEntity.
		case R.id.top_collect_rl:
			try {
				ContactsSingleEntity entity = dbManager
						.findFirst(com.lidroid.xutils.db.sqlite.Selector.from(
								ContactsSingleEntity.class).where("id", "=", cateId));
				if (entity != null) {// 取消收藏
					collectIcon.setImageResource(R.drawable.contacts_detail_collect);
					dbManager.delete(ContactsSingleEntity.class, com.lidroid.xutils.db.sqlite.WhereBuilder.b("id", "=", cateId));
					ToastManager.getInstance().show("已取消星标", context);
				} else {// 收藏
					try {
						if (collectedEntity != null) {
							// The pinyin of the class name is stored with the row before saving.
							collectedEntity.setPinyin(PinyinUtils
									.getPinyin(collectedEntity.getClassname()));// 汉字转为拼音方法

							dbManager.saveOrUpdate(collectedEntity);
							collectIcon.setImageResource(R.drawable.contacts_detail_collect_press);
							ToastManager.getInstance().show("添加星标成功", context);
						} else {
							if (storedEntity != null) {
								storedEntity.setPinyin(PinyinUtils
										.getPinyin(storedEntity.getClassname()));
								dbManager.saveOrUpdate(storedEntity);
								collectIcon.setImageResource(R.drawable.contacts_detail_collect_press);
								ToastManager.getInstance().show("添加星标成功", context);
							} else {
								collectIcon.setImageResource(R.drawable.contacts_detail_collect);
								ToastManager.getInstance().show("添加星标失败", context);
							}
						}
					} catch (com.lidroid.xutils.exception.DbException e) {
						e.printStackTrace();
						collectIcon.setImageResource(R.drawable.contacts_detail_collect);
						ToastManager.getInstance().show("添加星标失败", context);
					}
				}
			} catch (com.lidroid.xutils.exception.DbException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the star icon from whether a row with cateId exists. When one exists and loader data
	 * has arrived, the row is overwritten with the fresh entity plus its pinyin, so the local copy
	 * follows the latest data.
	 */
	final void refreshCollectState() {
		try {
			storedEntity = dbManager.findFirst(com.lidroid.xutils.db.sqlite.Selector
					.from(ContactsSingleEntity.class).where("id", "=", cateId));
			if (storedEntity != null) {
				collectIcon
						.setImageResource(R.drawable.contacts_detail_collect_press);
				if(collectedEntity!=null){//手动设置首字母到数据库中
					collectedEntity.setPinyin(PinyinUtils
							.getPinyin(collectedEntity.getClassname()));
					dbManager.saveOrUpdate(collectedEntity);
				}
			} else {
				collectIcon.setImageResource(R.drawable.contacts_detail_collect);
			}
		} catch (com.lidroid.xutils.exception.DbException e) {
			e.printStackTrace();
		}
	}
	
}
