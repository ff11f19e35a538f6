/*
 * Shows one report and its replies as a generated HTML page in a WebView. initData reads the
 * ReportEntity passed under "listEntity" and the saved user; initView needs the reportId that
 * initData sets, and initListener starts the detail and first-comments requests, both reporting to
 * one handler. loadDetailHtml joins a header, the replyTarget content (with its first video tag
 * swapped for a clickable placeholder), the reply block and the comment list into one page. The
 * page calls back into Java through the bridge registered as "js1". The static returnedFromDetail
 * flag is cleared in initData and set in onBackPressed only when a login nickname is stored.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.interaction.comment.model.CommentCallback;
import com.eldero.android.product.components.interaction.comment.model.CommentInfo;
import com.eldero.android.product.components.interaction.report.request.ReportEntity;
import com.eldero.android.product.components.interaction.report.request.ReportRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ContentView(R.layout.report_detail)
@SuppressLint("NewApi")
public class ReportDetailActivity extends BaseActivity {
	
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backArrow;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	
	@ViewInject(R.id.fact_content_webview)
	private WebView contentWebView;
	/**
	 * Registered under the name "js1"; the generated HTML calls window.js1.method() from the
	 * "more" link and window.js1.method1() from the video placeholder.
	 */
	private ReportWebBridge jsInterface;
	
	@ViewInject(R.id.comment_write_linear)
	private LinearLayout commentWriteLayout;
	/**
	 * Replaced with a new dialog each time showCommentDialog runs.
	 */
	AlertDialog commentDialog;
	

	private Handler handler;
	private ReportRequest reportLoader;
	CommentCallback commentLoader;
	
	private ReportEntity reportEntity;
	/**
	 * Its content becomes the main body of the page, so it must be set before loadDetailHtml runs
	 * or that call fails with a NullPointerException.
	 */
	ReportEntity replyTarget;
	String reportId;
	String reportName;
	String postTime;
	String replyTime;
	String replyContent;
	String replyNickName;
	private String nickName;
	private String avatarUrl;
	private UserAccountModel userModel;
	private UserInfoEntity userInfo;
	String userId;
	/**
	 * When this is null or empty, buildReplyListHtml emits no reply section.
	 */
	ArrayList<CommentInfo> commentList;
	boolean commentPending = false;
	/**
	 * Static, so it outlives this activity instance and can be read after finish().
	 */
	public static boolean returnedFromDetail = false;
	
	@Override
	public void initData() {
		super.initData();
		returnedFromDetail = false;
		// The starting intent must carry a ReportEntity under "listEntity"; without it the next
		// line throws a NullPointerException.
		reportEntity = (ReportEntity) this.getIntent().getSerializableExtra("listEntity");
		reportId = reportEntity.getReportId();
		reportName = reportEntity.getReportName();
		nickName = reportEntity.getNickName();  
        avatarUrl = reportEntity.getAvatarUrl();
        // A null or empty nickname falls back to the guest label, which the header then shows.
        if (nickName == null || "".equals(nickName)) {
        	nickName = "游客";
        }
        
        // 获取已登录用户基本信息
        userModel = new UserAccountModel(this, null);
        // The fresh entity is overwritten by getSavedUser's result; when no user is saved, userId
        // stays null.
        userInfo = new UserInfoEntity();
        userInfo = userModel.getSavedUser();
        if(userInfo != null){
        	userId = userInfo.getUserId();
        }
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		super.initView();
		backArrow.setVisibility(View.VISIBLE);
		titleText.setText("提问详情");
		
		// Uses reportId and reportName, so initData must already have filled them.
		jsInterface = new ReportWebBridge(this, reportId, reportName);
		
		contentWebView.setVerticalScrollbarOverlay(true);
		// JavaScript must be on for the page's onclick handlers to reach the "js1" bridge.
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setSupportZoom(true);	
		contentWebView.setWebChromeClient(new WebChromeClient ());   
		contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		contentWebView.getSettings().setAllowFileAccess(true);
		contentWebView.getSettings().setLoadWithOverviewMode(true);
		contentWebView.addJavascriptInterface(jsInterface, "js1");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		contentWebView.onPause();
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	public void initListener() {
		super.initListener();
		// One handler receives the results of both the detail request and the comments request
		// below.
		handler = new ReportDetailHandler(this);
		
		reportLoader = new ReportRequest(this, handler);
		reportLoader.loadDetail(reportId);
		
		commentLoader = new CommentCallback(this, handler);
		commentLoader.requestComments(reportId, reportName, "0", "2", 0);
		
		backLayout.setOnClickListener(new ReportDetailCloseListener(this));
		commentWriteLayout.setOnClickListener(new ReportDetailReloadListener(this));
	}
	
	final void showCommentDialog() {
		commentDialog = new AlertDialog.Builder(this).create();
		commentDialog.setCanceledOnTouchOutside(true);
		
		Window window = commentDialog.getWindow();
		// The custom layout is set on the window after show(), so it replaces the dialog's default
		// content, and the findViewById calls below depend on that layout.
		commentDialog.show();
		window.setContentView(R.layout.comment_dialog);	
		window.setGravity(android.view.Gravity.BOTTOM);// 设置对话框置底部显示
		window.setWindowAnimations(R.style.GeneralDialogAnimation);
		// Clearing this flag lets the dialog's EditText take focus from the soft keyboard; the
		// input mode then resizes the window and asks for the keyboard to show.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);   
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
     	// Toggles the keyboard open; KeyboardHideListener is attached so dismissing the dialog can
     	// hide it again.
     	imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
     	
     	commentDialog.setOnDismissListener(new KeyboardHideListener(this));
     	
		// 让对话框铺满屏幕宽度
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Makes the bottom-anchored dialog span the full display width.
		lp.width = display.getWidth();   
		window.setAttributes(lp);
		
		// 声明关闭按钮对象
		ImageView cancle = (ImageView) window.findViewById(R.id.cancle); 
		ImageView submit = (ImageView)	 window.findViewById(R.id.submit);
		EditText commentEditText = (EditText)	 window.findViewById(R.id.comment_edit);
		TextView textCountView = (TextView) window.findViewById(R.id.change_text_num);
		
		submit.setOnClickListener(new CommentSubmitListener(this, commentEditText));
		
		// 点击关闭按钮
		cancle.setOnClickListener(new DismissDialogClickListener(this));
		
		commentEditText.addTextChangedListener(new EmojiLimitWatcher(this, commentEditText, textCountView));
	}
	
	public void loadDetailHtml() {
		// The '.top' div opened here is closed by the tail of buildUserHeaderHtml's markup, and
		// buildReplyListHtml supplies the closing body and html tags.
		String head = "<!DOCTYPE><html><head><meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>"
				+ "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8'><title>报料详情</title><style type='text/css'>" + "body{\tpadding:0;\tmargin:0;\tbackground: #EEEEEE;}"
				+ ".top{\tmargin-top:10px;\tmargin-left:2%;\tmargin-right:2%;\theight: 40px;\tbackground-color: white;\tpadding:10px;} "
				+ ".name{\tpadding-left: 60px; }.left{\tfloat: left; }.time{\tcolor: #7F7F7F;}"
				+ ".body{\tmargin-top:10px;\tmargin-left:2%;\tmargin-right:2%;\tpadding:10px;\tmin-height: 60px;\tbackground-color: white; word-break:break-all;}"
				+ ".hf{\tmargin-left:2%;\tmargin-right:2%;\tpadding:10px; \tpadding-bottom:0px;\tbackground-color: #EEEEEE;}.line{float: top; }.hfc{\tline-height: 25px;}"
				+ ".reply{ \tmargin-top:10px;\tmargin-left:2%;\tmargin-right:2%;\tbackground-color: white;\tpadding:10px; word-break:break-all;} .more{font-family:微软雅黑;float: right; line-height:18px;}"
				+ "</style> </head><body>" + 
				 "<div class='top'>  " +
			     buildUserHeaderHtml() +
			     "<div class='body'>" +
			      replaceVideoTags(replyTarget.getContent()) +
				 "</div>" +
				 "<div class='hf'> \t<img src='file:///android_asset/images/4.png' style='height: 20px;'/>  </div>" +
				 "<div class='body'>" +
			     "  \t<span class='time'>" + replyTime + "</span> " + "\t<div class='hfc'>" + replyContent
				 + "\t</div>" + buildReplyListHtml();
		
		contentWebView.clearView();
		contentWebView.loadDataWithBaseURL("", head, "text/html", "utf-8", "");
	}
	
	/**
	 * Picks the remote avatar when one is set, otherwise the bundled default image; avatar URL and
	 * nickname are HTML-encoded before insertion.
	 */
	private String buildUserHeaderHtml() {
		String result = "";
		if (avatarUrl != null && !"".equals(avatarUrl)) {
			result =  "\t<div class='left'><img src='" + TextUtils.htmlEncode(avatarUrl) + "'/ style='width: 40px;height: 40px;border-radius:50%; overflow:hidden;' class='tx'></div>"
							+ "\t<div class='name'>" + TextUtils.htmlEncode(nickName) + "<br><span class='time' style='display:block;font-size:12px;padding-top:5px'>" + postTime + "</span></div> </div>";
		} else {
			result =  "\t<div class='left'><img src='file:///android_asset/images/moren.png'/ style='width: 40px;height: 40px;border-radius:50%; overflow:hidden;' class='tx'></div>"
							+ "\t<div class='name'>" + TextUtils.htmlEncode(nickName) + "<br><span class='time' style='display:block;font-size:12px;padding-top:5px'>" + postTime + "</span></div> </div>";
		}
		return result;
	}
	
	private String buildReplyListHtml() {
		String result = "";
		// The reply header with the "more" link is added only when at least one comment exists.
		if (commentList != null && commentList.size() > 0) {
			result = result + "</div>" 
								+ "<div class='hf'> \t<img src='file:///android_asset/images/3.png' style='height: 20px;'/>"
								+ "<span class='more'><a id='b' data-role='button' onclick='window.js1.method()'>更多>></a><span></div>";
			for (int i = 0; i < commentList.size(); i++) {
				String commenTime = "";
				String commenNickName = commentList.get(i).getName();
				// A null or empty time leaves commenTime as ""; a non-numeric time makes
				// Long.valueOf throw NumberFormatException.
				if(!"".equals(commentList.get(i).getInfoTime()) && commentList.get(i).getInfoTime() != null){
					commenTime = DateUtils.formatTime(Long.valueOf(commentList.get(i).getInfoTime()));
				}
				if ("".equals(commenNickName) || commenNickName == null) {
					commenNickName = "游客";
				}
				
				// Each comment becomes one reply box: avatar, encoded name, formatted time, then
				// the encoded comment text.
				result = result
						 + "<div class='reply' style='min-height:60px'> <div class='line' ><div class='left' style='height:40px;'>" + buildAvatarHtml(commentList.get(i).getNameImage()) + "</div>"
						 + "<div class='name' style='height:40px;'>" + TextUtils.htmlEncode(commenNickName) + "<br><span class='time' style='display:block;font-size:12px;padding-top:5px'>" + commenTime + "</span></div> </div>"
						 + "<br><div class='hfc' style='padding-left:0px;'>" + htmlEncodeText(commentList.get(i).getContext()) + "</div></div>";
			}
		}
		// Closing tags are appended whether or not any comments were rendered.
		result = result + "</body></html>";
		return result;
	}
	
	private String buildAvatarHtml(String avatarUrl) {
		String result = "";
		if (avatarUrl != null && !"".equals(avatarUrl)) {
			result = "<img src='" + TextUtils.htmlEncode(avatarUrl) + "' style='width: 40px;"
					+ "height: 40px;border-radius:50%; overflow:hidden;' class='tx'>";
		} else {
			result = "<img src='file:///android_asset/images/moren.png' style='width: 40px;"
					+ "height: 40px;border-radius:50%; overflow:hidden;' class='tx'>";
		}
		return result;
	}
	
	private static String htmlEncodeText(String text) {
		// Treats null as empty text, so a comment with no content renders as an empty block
		// instead of failing.
		return text == null ? "" : TextUtils.htmlEncode(text);
	}
	
	@Override
	public void onBackPressed() {
		// Reads "nickname" from the private "LOGIN" preferences; the activity finishes whether or
		// not the flag is set.
		String nickname = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("nickname", "");
		if(!TextUtils.isEmpty(nickname)) {
			returnedFromDetail = true;
		}
		finish();
	}

	/** 把html中的<video>标签替换成图片
	 * @param html
	 */
	public static String replaceVideoTags(String html){
		// Null or empty input is returned unchanged. The non-greedy pattern finds the first video
		// element whose src is single-quoted, and String.replace then swaps every copy of that
		// exact text. For example, "a<video src='x.mp4'></video>b" becomes "a<br/><img …
		// onclick='window.js1.method1()' …/>b". A double-quoted src does not match, and '.' does
		// not cross line breaks.
		if(!TextUtils.isEmpty(html)) {
			String regexString = "<video.*?src='[^\"]*'.*?></video>";
			Pattern p = Pattern.compile(regexString);
			Matcher m = p.matcher(html);
			if(m.find()){
				html = html.replace(m.group(), "<br/><img src='file:///android_asset/images/video_default.png'" +
							" onclick='window.js1.method1()' width='100%'/>");
			}
		}
		return html;
	}
}
