/*
 * Shows a paged, pull-to-refresh list of comments for one title and resource, and lets the user
 * write a new comment in a bottom dialog. Requests go through commentLoader.requestComments.
 * Results come back as Messages to handleMessage, which merges them into comments and updates the
 * adapter. The isRefreshing and isLoadingMore flags are set by the refresh and load-more listeners
 * before they call loadComments. They decide both the request parameters and whether the list is
 * cleared first. A rightward fling over the list closes the screen.
 */
package com.eldero.android.product.components.interaction.comment.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.DensityUtil;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.interaction.comment.adapter.CommentListAdapter;
import com.eldero.android.product.components.interaction.comment.model.CommentCallback;
import com.eldero.android.product.components.interaction.comment.model.CommentInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
@ContentView(R.layout.comment_infolist)
public class CommentListActivity extends BaseActivity implements GestureDetector.OnGestureListener,View.OnClickListener,
View.OnTouchListener {
	@ViewInject(R.id.top_back_rl) private RelativeLayout backLayout;
	@ViewInject(R.id.top_arrow_back_img) private ImageView backArrow;
	@ViewInject(R.id.comment_list) private SingleLayoutListView listView;
	@ViewInject(R.id.top_title_txt) private TextView titleView;
	@ViewInject(R.id.comment_nodata) 
	private LinearLayout noDataLayout; // 无评论时的提示栏
	@ViewInject(R.id.comment_write_linear)
	private LinearLayout writeLayout;
	@ViewInject(R.id.comment_progressbar) 
	private ProgressBar progressBar;
	
	/**
	 * Created in initData with this activity's handler; SendCommentClickListener also uses it to
	 * submit new comments.
	 */
	CommentCallback commentLoader;
	
	/**
	 * The write-comment dialog; package-visible so CancelDialogClickListener can dismiss it, and
	 * dismissed in handleMessage after a submit reply.
	 */
	AlertDialog dialog;
	private CommentListAdapter commentAdapter;
	private ArrayList<CommentInfo> loadedComments = new ArrayList<CommentInfo>();//本次获取到的评论列表
	/**
	 * The list on screen; CommentListAdapter keeps this same reference, so it is changed in place
	 * and then notified.
	 */
	private ArrayList<CommentInfo> comments = new ArrayList<CommentInfo>();
	
	private GestureDetector gestureDetector;
	/**
	 * Minimum rightward travel, in pixels converted from 40dp, for a fling to close the screen;
	 * maxFlingOffset caps vertical drift at 75dp.
	 */
	private int minFlingDistance;
	private int maxFlingOffset;
	
	String titleId = "";
	String resourceId = "";
	String commentType = "";// 评论类型
	private String lastCommentId = "";
	/**
	 * Starts true so the first loadComments from initData performs a refresh.
	 */
	boolean isRefreshing = true; // 是否是刷新
	boolean isLoadingMore = false; // 是否是加载
	/**
	 * Set from a submit reply; when true, the next refreshCommentList builds a fresh adapter and
	 * resets this flag.
	 */
	boolean needNewAdapter = false;//是否需要重新创建列表适配器
	private int loadType = 0; // 获取评论类型 0 获取刷新 1 上拉加载
	String userId = "";// 用户id
	
	/**
	 * Shared with CommentTextWatcher: set in onTextChanged, read in beforeTextChanged and
	 * afterTextChanged.
	 */
	boolean hasUnsupportedEmoji = false;//标记编辑框是否输入了表情
	String lastValidText;//编辑框中输入了表情前最后一次输入的文字
	
	/**
	 * 初始化布局
	 */
	public void initView() {
		super.initView();
		
		//滑动事件
		minFlingDistance = DensityUtil.dip2px(this,40);
		maxFlingOffset = DensityUtil.dip2px(this,75);
		
		titleView.setText(R.string.comment_title);
		backArrow.setVisibility(View.VISIBLE);
		
		listView.setCanLoadMore(true); // 是否可以加载更多
		listView.setAutoLoadMore(true); // 是否自动加载
		listView.setCanRefresh(true); // 是否可以刷新
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		// Touches on the list feed gestureDetector through onTouch, which is how onFling gets
		// called.
		listView.setOnTouchListener(this);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnLoadListener(loadMoreListener);
		
		backLayout.setOnClickListener(this);
		writeLayout.setOnClickListener(this);
	}
	
	
	/**
	 * 设置数据
	 */
	public void initData() {
		super.initData();
		gestureDetector = new GestureDetector(this,this);
		gestureDetector.setIsLongpressEnabled(true);
		commentAdapter = new CommentListAdapter(this,comments);
		listView.setAdapter(commentAdapter);
		//获取评论数据
		commentLoader = new CommentCallback(this, handler);
		progressBar.setVisibility(View.VISIBLE);
		// The request sends titleId, resourceId and commentType, so prepareParams must have filled
		// them before this runs.
		loadComments();
	}
	
	
	/**
	 * 获取数据
	 */
	public void prepareParams() {
		super.prepareParams();
		Intent intent = getIntent();
		// A missing extra makes getStringExtra return null, which replaces the empty default.
		if (intent != null) {
			titleId = intent.getStringExtra("titleid");
			resourceId = intent.getStringExtra("resourceid");
			commentType = intent.getStringExtra("ctype");
		}
		UserAccountModel userRequest = new UserAccountModel(this, null);
		UserInfoEntity user = userRequest.getSavedUser();
		// Without a saved user, userId stays empty and is sent that way with a submitted comment.
		if (user != null) {
			userId = user.getUserId();
		}
	}
	
	
	/**
	 * 获取评论信息完成后的回调事件
	 * Message msg 属性 what: CommentCallback.SUBMIT_CODE 代表提交评论的回调事件 CommentCallback.LOAD_CODE 代表获取评论数据的回调事件
	 */
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Both the pull and load-more indicators are stopped on every message, whichever request
		// it answers.
		progressBar.setVisibility(View.GONE);
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
		if (msg.what == CommentCallback.LOAD_CODE) {
			listView.setLoadFailed(false);
			loadedComments = (ArrayList<CommentInfo>) msg.obj;
			refreshCommentList();
		} else if (msg.what == CommentCallback.SUBMIT_CODE) {
			if (dialog != null) {
				dialog.dismiss();
			}
			// A true reply reloads from scratch; needNewAdapter stays true until that reload's
			// LOAD_CODE reaches refreshCommentList, which swaps in a new adapter.
			needNewAdapter = (Boolean) msg.obj;
			if (needNewAdapter) {
				isRefreshing = true;
				isLoadingMore = false;
				loadComments();
			}
		} else {
			// Any other code counts as a failed load: only a load-more shows the failure footer,
			// and the empty hint follows what is already listed.
			if (isLoadingMore) {
				listView.setLoadFailed(true);
			}
			if (comments.size() > 0) { // 已经获取了评论
				noDataLayout.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	
	
	/**
	 * 加载评论
	 */
	final void loadComments(){
		// If neither flag is set, the previous loadType and lastCommentId are reused.
		if (isRefreshing) { // 刷新
			loadType = 0;
			lastCommentId = "0";
		} else if (isLoadingMore) { // 上拉加载
			if (comments != null && comments.size() > 0) { // 有评论存在
				// Paging cursor: if the last shown comment has id "57", the next page is requested
				// after "57" with loadType 1.
				lastCommentId = comments.get(comments.size() - 1).getCommentId();
				// 拿到list的最后一个id
			}
			loadType = 1;
		}
		commentLoader.requestComments(titleId, resourceId, lastCommentId, commentType, loadType);
	}
	
	
	/**
	 * 刷新界面显示的评论列表
	 */
	private void refreshCommentList(){
		// A refresh replaces the list; a load-more appends, so a page of 10 after 20 shown leaves
		// 30 entries.
		if (isRefreshing) { // 刷新，评论列表清空
			comments.clear();
		}
		comments.addAll(loadedComments);
		if (comments.size() > 0) { // 已经获取了评论
			noDataLayout.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
		}
		if(needNewAdapter){
			commentAdapter = new CommentListAdapter(this, comments);
			listView.setAdapter(commentAdapter);
			needNewAdapter = false;
		}
		else{
			commentAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * 刷新事件的监听事件
	 */
	public SingleLayoutListView.OnRefreshListener refreshListener = new CommentRefreshListener(this);

	/**
	 * 加载更多事件的监听事件
	 */
	public SingleLayoutListView.OnLoadListener loadMoreListener = new CommentLoadMoreListener(this);
	

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.top_back_rl){
			finish();
		}
		else if(v.getId()==R.id.comment_write_linear){
			showCommentDialog();
		}
		
	}
	
	private void showCommentDialog(){
		dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		Window mWindow = dialog.getWindow();
		// The content is replaced only after show(), because AlertDialog sets up its own content
		// when first shown.
		dialog.show();
		mWindow.setContentView(R.layout.comment_dialog);
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setWindowAnimations(R.style.GeneralDialogAnimation);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText take the soft keyboard; the
		// input mode resizes the window above it and shows the keyboard.
		mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
		| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Display mDisplay = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
		// Stretches the bottom-anchored dialog to the full display width.
		mLayoutParams.width = mDisplay.getWidth();
		mWindow.setAttributes(mLayoutParams);
		ImageView cannel = (ImageView) mWindow.findViewById(R.id.cancle);
		ImageView submit = (ImageView) mWindow.findViewById(R.id.submit);
		final EditText edit = (EditText) mWindow.findViewById(R.id.comment_edit);
		final TextView text = (TextView) mWindow.findViewById(R.id.change_text_num);
		submit.setOnClickListener(new SendCommentClickListener(this,edit));
		cannel.setOnClickListener(new CancelDialogClickListener(this));

		edit.addTextChangedListener(new CommentTextWatcher(this,edit,text));
	}


	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A left-to-right swipe closes the screen if it travels beyond minFlingDistance, moves
		// faster than 5 horizontally and drifts less than maxFlingOffset vertically.
		if(e2.getX()-e1.getX()>minFlingDistance&&Math.abs(velocityX)>5&&(Math.abs(e2.getY()-e1.getY())<maxFlingOffset)){
			finish();
		}
		return false;
	}


	@Override
	public void onLongPress(MotionEvent e) {
		
	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}


	@Override
	public void onShowPress(MotionEvent e) {
		
	}


	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
