/*
 * Shows books and categories as a multi-level shelf in one grid, drilling into categories in place
 * and remembering the path in parallel stacks. levelLists holds the list shown at each level,
 * idStack each level's parent id and positionStack the position tapped at each depth; the item
 * click listener pushes onto them and goBack pops them. Entries come from
 * ReaderCallback.parseBarList for a parent id, and requestBar asks for fresh data that
 * RefreshHandler turns into a refreshShelf call. Download messages reach UpdateHandler, which
 * redraws only when the message's parent id matches openedId.
 */
package com.eldero.android.product.components.independent.reader.control.shelf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.independent.reader.control.service.ReaderCallback;
import com.eldero.android.product.components.independent.reader.model.entity.BookEntity;
import com.eldero.android.product.components.independent.reader.control.adapter.BookShelfAdapter;

import java.util.ArrayList;

public class BookShelfFragment extends Fragment{
	 /**
	  * Static, so every instance shares it: the resource id from the latest progress message,
	  * cleared on completion and compared by the click listener to spot the book already
	  * downloading.
	  */
	 public static String currentResourceId = "";
	 public static boolean returning = false;//是否在后退
	 public static boolean isDownloading = false;//最近一次下载是否已完成
	 /**
	  * One list per opened level, the last being the one on screen; goBack, onActivityResult and
	  * UpdateHandler replace that last element in place.
	  */
	 public ArrayList<ArrayList<BookEntity>> levelLists;
	private View rootView;
	RelativeLayout backButtonLayout;//返回按钮布局
	RelativeLayout menuButtonLayout;//菜单按钮布局
	private RelativeLayout buttonLayout;//按钮布局
	TextView titleText;//标题
	GridView bookGrid;
	ReaderCallback bookShelfData;
	BookShelfAdapter bookAdapter;
	private String parentId;//父id
	private Handler messageHandler;
    private ArrayList<BookEntity> shelfBooks = new ArrayList<BookEntity>();
    private ArrayList<BookEntity> childBooks = new ArrayList<BookEntity>();
	AlertDialog dialog;
	BookEntity longClickedBook = new BookEntity();
    BookEntity clickedBook = new BookEntity();
    ArrayList<String> idStack = new ArrayList<String>();//当前进入的书所在的层级的id栈
    /**
     * Parent id of the level on screen; it starts at "0", the id the root level is parsed and
     * requested with.
     */
    String currentId = "0";
    String openedId = "";//当前打开的父亲的id，为了防止已打开的父亲的子书籍和和它级别不同的书籍下载完成的瞬间更新界面
	private String messageParId ="";//消息中带的父亲的id，为了防止页面更新时更新到其他级别的页面
	String bookFilePath = "";
	private int progressNum = 0;
	UpdateHandler updateHandler = null;
	MyApplication app = null;
	/**
	 * Index levelDepth-1 holds the position tapped at that depth; the click listener clears it
	 * when a drill starts from depth 1, and goBack reads it without removing entries.
	 */
	ArrayList<Integer> positionStack =new ArrayList<Integer>();//记录各层级选中的item
	int selectedPosition = 0;
	 int dialogPosition = 0;
	int levelDepth = 1;
	    protected boolean isInSlideMenu = true;//是否属于滑动菜单

	
	/**
	 * isInSlideMenu must be decided before initViews, which picks the menu or back button from it,
	 * and initShelf needs the views initViews has found.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.reader_shelf, container, false);
		if(getActivity() instanceof SlideMenuActivity){
			isInSlideMenu = true;
		}else{
			isInSlideMenu = false;
		}
		initViews();
        initShelf();
        
        return rootView;
    }
    
	  private void initViews(){
		    backButtonLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_arr);
		    menuButtonLayout = (RelativeLayout) rootView.findViewById(R.id.top_back);
			backButtonLayout.setVisibility(View.GONE);
			menuButtonLayout.setVisibility(View.VISIBLE);
			buttonLayout = (RelativeLayout) rootView.findViewById(R.id.btn_linear);
	    	if(isInSlideMenu){
				menuButtonLayout.setVisibility(View.VISIBLE);
				backButtonLayout.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.VISIBLE);
	    	}else{
				backButtonLayout.setVisibility(View.VISIBLE);
				menuButtonLayout.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.GONE);
	    	}
	        titleText = (TextView)rootView.findViewById(R.id.top_title_txt);
	        titleText.setText("阅读");
	        bookGrid = (GridView) rootView.findViewById(R.id.bookshelf);
	        levelLists = new ArrayList<ArrayList<BookEntity>>();
			app = (MyApplication) getActivity().getApplication();
			updateHandler = new UpdateHandler();
	  }
	  
	  /**
	   * The root id is pushed and ReaderCallback built around RefreshHandler before loadBooks,
	   * which depends on bookShelfData existing.
	   */
	  private void initShelf(){
		  messageHandler = new RefreshHandler(this);
          idStack.add(currentId);
	      bookShelfData = new ReaderCallback(getActivity(),messageHandler);
	      
	      loadBooks();
	      bindListeners();
	  }
	  
	  /**
	   * Shows what parseBarList already has for the root, makes it level one, then requests fresh
	   * data; its arrival triggers refreshShelf.
	   */
	  private void loadBooks(){
		  bindAdapter();
          levelLists.add(shelfBooks);
          bookShelfData.requestBar(currentId);
	  }
	  
	  /**
	   * Reparses currentId and swaps the last level for the result, so the level count is
	   * unchanged; levelLists must hold at least one level.
	   */
	  final void refreshShelf(){
          bindAdapter();
          
          levelLists.remove(levelLists.size()-1);
          levelLists.add(shelfBooks);
	  }
	  
	  /**
	   * shelfBooks is replaced by a new list rather than refilled, so callers add it to levelLists
	   * only after this returns.
	   */
	  private void bindAdapter(){
          shelfBooks =bookShelfData.parseBarList(currentId);
          Log.i("sa", "shelfLists.size()=========="+shelfBooks.size());
          bookAdapter = new BookShelfAdapter(getActivity(),shelfBooks);
          bookGrid.setAdapter(bookAdapter);
	  }
	  
	  /**
	   * Name and id come from clickedBook, which the item click listener sets just before calling
	   * this; position is kept in dialogPosition.
	   */
	  public void showUpdateDialog(int position){//点击时提示更新书籍
		  dialogPosition = position;
		  dialog = new AlertDialog.Builder(getActivity()).create();
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			// setContentView on the window follows show(), because showing an AlertDialog installs
			// its own content and would replace a layout set earlier.
			dialog.show();
			window.setContentView(R.layout.reader_dialog);
			window.setGravity(Gravity.CENTER);
			window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
			WindowManager	wm = getActivity()
					.getWindowManager();
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			WindowManager.LayoutParams params = window.getAttributes();
			// Width is 80% of the display: on a 1080-pixel-wide screen, (int)(1080 * 0.8) = 864
			// pixels.
			params.width = (int) (dm.widthPixels * 0.8);
			window.setAttributes(params);

			TextView textConfirm = (TextView) window
					.findViewById(R.id.dialog_context);
			// The dialog_sure view carries the action text and handler, while dialog_cancle only
			// dismisses.
			TextView cancel = (TextView) window
					.findViewById(R.id.dialog_sure);
			TextView confirm = (TextView) window
					.findViewById(R.id.dialog_cancle);
			 String bookName = clickedBook.getName();
			 String bookId = clickedBook.getResourceId();
			textConfirm.setText("是否更新“" + bookName + "”本地数据？");
			cancel.setText("更新");
			cancel.setOnClickListener(new ShelfUpdateClickListener(this, bookId));
			confirm.setOnClickListener(new DialogDismissListener(this));
	  }
	  
      public void showDeleteDialog(){//长按时提示删除书籍
			dialog = new AlertDialog.Builder(getActivity()).create();
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			dialog.show();
			window.setContentView(R.layout.reader_dialog);
			window.setGravity(Gravity.CENTER);
			window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 

			WindowManager wm = getActivity()
					.getWindowManager();

			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);

			WindowManager.LayoutParams params = window.getAttributes();
			params.width = (int) (dm.widthPixels * 0.8);
			window.setAttributes(params);

			TextView textConfirm = (TextView) window
					.findViewById(R.id.dialog_context);
			TextView cancel = (TextView) window
					.findViewById(R.id.dialog_sure);
			TextView confirm = (TextView) window
					.findViewById(R.id.dialog_cancle);
			String bookName = longClickedBook.getName();
			String bookId = longClickedBook.getResourceId();
			textConfirm.setText("是否删除“"+bookName+"”本地数据？");
			cancel.setText("删除");
			cancel.setOnClickListener(new ShelfDeleteClickListener(this, bookId));
			confirm.setOnClickListener(new ShelfCancelClickListener(this));
	  }
      
	  public void bindListeners(){//设置监听器
          bookGrid.setOnItemClickListener(new ShelfItemClickListener(this));
          bookGrid.setOnItemLongClickListener(new ShelfItemLongClickListener(this));
          backButtonLayout.setOnClickListener(new BackClickListener(this));
			menuButtonLayout.setOnClickListener(new MenuClickListener(this));
		  buttonLayout.setOnClickListener(new ShelfMenuButtonClickListener(this));
	  }
	  
      /**
       * Above the root it drops the current level and id, reparses the parent level and restores
       * its tapped position; e.g. at depth 3 with idStack [0,a,b] and positionStack [p1,p2] it
       * leaves idStack [0,a], depth 2, and selects p2. At the root it toggles the slide menu or
       * finishes the activity.
       */
      public void goBack(){
    	    returning = true;
    		if(levelLists.size()>1){
    			ArrayList<BookEntity> lastList = new ArrayList<BookEntity>();//上一层级的ArrayList
    			levelLists.remove(levelLists.size()-1);//删除levelList中当前最后的层级
    			idStack.remove(idStack.size()-1);//删除层级关系数组中最后的一个元素
    			currentId = idStack.get(idStack.size()-1);//更新当前id
    			levelDepth --;//层级深度减一
    			selectedPosition = positionStack.get(levelDepth-1);
    			lastList = bookShelfData.parseBarList(currentId);//得到上一个层级的数据
    			// The parent's old list is swapped for the freshly parsed one; lastList must be
    			// non-empty because its first entry supplies openedId and the title.
    			levelLists.remove(levelLists.size()-1);
    			levelLists.add(lastList);
    			openedId = lastList.get(0).getParentId();//更新当前打开的父id   			
    			if(TextUtils.isEmpty(lastList.get(0).getParName())){
    			titleText.setText("阅读");
    			}else{
    				titleText.setText(lastList.get(0).getParName());
    			}
    			bookAdapter = new BookShelfAdapter(getActivity(),lastList);//更新adapter
    			bookGrid.setAdapter(bookAdapter);
    			bookGrid.setSelection(selectedPosition);//保持当前层级所选中的位置
    			if(levelLists.size() == 1){
    				if(isInSlideMenu){
    					Log.i("fpp123", "isShowMenu=true2");
    					menuButtonLayout.setVisibility(View.VISIBLE);
    					backButtonLayout.setVisibility(View.GONE);
    					buttonLayout.setVisibility(View.VISIBLE);
    			}else{
    				Log.i("fpp123", "isShowMenu=false2");
    					backButtonLayout.setVisibility(View.VISIBLE);
    					menuButtonLayout.setVisibility(View.GONE);
    					buttonLayout.setVisibility(View.GONE);
    			}
    			}
    		}else{
    			if(isInSlideMenu){
    				Log.i("fpp123", "isShowMenu=true");
    			menuButtonLayout.setVisibility(View.VISIBLE);
    			backButtonLayout.setVisibility(View.GONE);
    			buttonLayout.setVisibility(View.VISIBLE);
    			((SlideMenuActivity)getActivity()).toggleMenu();
    	   	}else{
    	   		Log.i("fpp123", "isShowMenu=false");
    	   			backButtonLayout.setVisibility(View.VISIBLE);
    				menuButtonLayout.setVisibility(View.GONE);
    				buttonLayout.setVisibility(View.GONE);
    				getActivity().finish();
    	   	}
    		}
      }

      /**
       * Acts only on a result for request code 33 with result code 44 and data; the "parid" extra
       * names the level to reload and "position" the item to scroll to.
       */
      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
      	super.onActivityResult(requestCode, resultCode, data);
      	if (requestCode == 33 && resultCode == 44 && null != data) {
    		  returning = false;
              parentId = data.getStringExtra("parid");
              int position = data.getIntExtra("position", 0);
              openedId = parentId;
        	  childBooks = bookShelfData.parseBarList(parentId);
              // The last level is replaced rather than pushed, so idStack and levelDepth stay as
              // they were; childBooks must be non-empty for the title lookup.
              levelLists.remove(levelLists.size()-1);//删除levelList中当前最后的层级
              levelLists.add(childBooks);
              if(TextUtils.isEmpty(childBooks.get(0).getParName())){
              titleText.setText("阅读");
              }else{
        	  titleText.setText(childBooks.get(0).getParName());
              }
              bookAdapter = new BookShelfAdapter(getActivity(),childBooks);//于更新adapter
              bookGrid.setAdapter(bookAdapter);
              bookGrid.setSelection(position);
      	}
      }
	  
	  /**
	   * Message 103 updates one item's progress in place, while 104 and 105 reload the opened
	   * level and scroll to arg1. Every branch compares messageParId with openedId so updates for
	   * another level stay off screen.
	   */
	  public final class UpdateHandler extends Handler{
			@Override
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				if(msg.what==103){//下载进行时
					isDownloading = false;
					// 104 and 105 read no parent id of their own and reuse the messageParId saved
					// here by the last 103 message.
					progressNum = msg.getData().getInt("progressnum");
					currentResourceId = msg.getData().getString("resourceId");
					messageParId = msg.getData().getString("parId");
					Log.i("sa", "1111111111111"+openedId+"*****"+messageParId);
					if(messageParId.equals(openedId)){
						Log.i("sa", "00000000000");
						bookAdapter.updateProgress(bookGrid, progressNum, currentResourceId);
					}
				}else if(msg.what==104){//下载完成
					int position = msg.arg1;
					isDownloading = true;
					if(messageParId.equals(openedId)){
		        	  childBooks = bookShelfData.parseBarList(messageParId);
		              levelLists.remove(levelLists.size()-1);//删除levelList中当前最后的层级
		              levelLists.add(childBooks);
		              bookAdapter = new BookShelfAdapter(getActivity(),childBooks);//于更新adapter
		              bookGrid.setAdapter(bookAdapter);
		              bookGrid.setSelection(position);
					}
		              
		              	// Cleared even when the level was not redrawn, so the finished book no
		              	// longer matches in the click listener's downloading check.
		              	currentResourceId = "";
				}else if(msg.what == 105){
					// Reloads exactly as 104 does, but sets isDownloading false and leaves
					// currentResourceId unchanged.
					isDownloading = false;	
					int position = msg.arg1;
					if(messageParId.equals(openedId)){
					childBooks = bookShelfData.parseBarList(messageParId);
		              levelLists.remove(levelLists.size()-1);//删除levelList中当前最后的层级
		              levelLists.add(childBooks);
		              bookAdapter = new BookShelfAdapter(getActivity(),childBooks);//于更新adapter
		              bookGrid.setAdapter(bookAdapter);
		              bookGrid.setSelection(position);
					}
	              
				}
			}
		}

}
