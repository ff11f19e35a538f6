/*
 * Handles a tap on a shelf entry: an entry with children opens the next level in place, an empty
 * category ("0") shows a toast, and a book ("1") is opened, offered for update or handed to
 * ReaderDetailActivity. Opening a level pushes onto idStack, positionStack and levelLists and
 * raises levelDepth, which goBack unwinds. Before the detail screen launches, openedId is set and
 * the fragment's UpdateHandler is registered with the application, so download messages reach this
 * shelf.
 */
package com.eldero.android.product.components.independent.reader.control.shelf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.independent.reader.model.ReaderFileUtils;
import com.eldero.android.product.components.independent.reader.model.entity.BookEntity;
import com.eldero.android.product.components.independent.reader.control.activity.ReaderDetailActivity;
import com.eldero.android.product.components.independent.reader.control.adapter.BookShelfAdapter;

import java.io.File;
import java.util.ArrayList;

class ShelfItemClickListener implements AdapterView.OnItemClickListener {

    final BookShelfFragment fragment;

    ShelfItemClickListener(
            BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
          ArrayList<BookEntity> topLists = new ArrayList<BookEntity>();
          // The last list in levelLists mirrors what the grid shows, so the position indexes it
          // directly.
          topLists = fragment.levelLists.get(fragment.levelLists.size()-1);
          BookEntity entity = topLists.get(position);
          fragment.clickedBook = entity;
          // clickedBook is set and children parsed even when the isFastDoubleClick check below
          // drops the tap; a non-empty child list marks a folder.
          ArrayList<BookEntity> lowLists = fragment.bookShelfData.parseBarList(entity.getResourceId());
          if(NetworkUtil.isFastDoubleClick()){
          }else{
        	  String isfinance = entity.getIsFinance();
        	  if(lowLists.size()>0){
        		  fragment.backButtonLayout.setVisibility(View.VISIBLE);
        		  fragment.menuButtonLayout.setVisibility(View.GONE);
        		  fragment.openedId = entity.getResourceId();//把记录的打开的父id设置
        		  fragment.selectedPosition = position;
        		  // At depth 1 the stack restarts, so goBack's positionStack.get(levelDepth-1)
        		  // finds the root position at index 0; e.g. tapping item 3 at the root stores [3]
        		  // and depth becomes 2.
        		  if(fragment.levelDepth ==1){
        			  fragment.positionStack.clear();
        		  }
        		  fragment.positionStack.add(fragment.selectedPosition);
        		  fragment.levelDepth += 1;
        		  fragment.currentId = entity.getResourceId();
        		  fragment.idStack.add(fragment.currentId);
        		  fragment.titleText.setText(lowLists.get(0).getParName());
        		  fragment.bookAdapter = new BookShelfAdapter(fragment.getActivity(),lowLists);
        		  fragment.bookGrid.setAdapter(fragment.bookAdapter);
        		  fragment.levelLists.add(lowLists);//把下一级的数据list加入装各级数据lists的数组中		    			  
        	  }else if("0".equals(isfinance)){
        		  ToastManager.getInstance().show("当前分类无书籍！", fragment.getActivity());
        	  }else if("1".equals(isfinance)){
     	         // Books live at AppConfig.SAVE_PATH + "book_source" + resourceId + ".pdf", the
     	         // same path the long-press handler builds.
     	         fragment.bookFilePath = AppConfig.SAVE_PATH+"book_source"+entity.getResourceId()+".pdf";
     	         File file = new File(fragment.bookFilePath);
		        if("1".equals(entity.getDownloadState())){// 如果已下载
		        	if(file != null&&file.exists()){
		        		// When updateTime differs from changeTime the update prompt is shown
		        		// instead of opening the file.
		        		if(!entity.getUpdateTime().equals(entity.getChangeTime())){
		        			fragment.showUpdateDialog(position);
		        		}else{
		        			//打开文件
		        			try{
		      		    		  Intent intent = new Intent();
		      		    		  intent = ReaderFileUtils.getOpenFileIntent(file);
		      		              fragment.startActivity(intent);
		      		    	  }catch(Exception e){
		      		    		  ToastManager.getInstance().show("您的手机未安装相关软件，无法预览!", fragment.getActivity());
		      		    	  }
		        		}		        		
		        	}else{
	        		// A book marked downloaded whose file is missing takes the same detail-screen
	        		// path as one never downloaded.
	        		fragment.openedId = entity.getResourceId();//把记录的打开的父id设置
			    	fragment.app.setDownloadHandler(fragment.updateHandler);
			    	Intent intent = new Intent();
			    	intent.putExtra("shelfentity", entity);
			    	intent.putExtra("position",position);
			    	intent.setClass(fragment.getActivity(), ReaderDetailActivity.class);
			    	// Request code 33 is what onActivityResult checks before reloading the level.
			    	fragment.startActivityForResult(intent,33);
		        	}
		        }else if("2".equals(entity.getDownloadState())){//如果正在下载
		        	// Only the book the running download reports gets the toast; any other entry
		        	// in state "2" opens the detail screen.
		        	if(fragment.currentResourceId.equals(entity.getResourceId())){
		        		ToastManager.getInstance().show("正在下载!", fragment.getActivity());
		        	}else{
		        		fragment.openedId = entity.getResourceId();//把记录的打开的父id设置
				    	fragment.app.setDownloadHandler(fragment.updateHandler);
				    	Intent intent = new Intent();
				    	intent.putExtra("shelfentity", entity);
				    	intent.putExtra("position",position);
				    	intent.setClass(fragment.getActivity(), ReaderDetailActivity.class);
				    	fragment.startActivityForResult(intent,33);
		        	}
		        }else{//如果未下载
		        	fragment.openedId = entity.getResourceId();//把记录的打开的父id设置
			    	fragment.app.setDownloadHandler(fragment.updateHandler);
			    	Intent intent = new Intent();
			    	intent.putExtra("shelfentity", entity);
			    	intent.putExtra("position",position);
			    	intent.setClass(fragment.getActivity(), ReaderDetailActivity.class);
			    	fragment.startActivityForResult(intent,33);
		        }
        	  }
          }
     }
}
