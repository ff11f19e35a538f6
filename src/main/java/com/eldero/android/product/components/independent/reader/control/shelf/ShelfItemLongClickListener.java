/*
 * Handles a long press on a shelf entry by storing it as the fragment's longClickedBook and
 * offering deletion only for downloaded books.
 */
package com.eldero.android.product.components.independent.reader.control.shelf;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.api.AppConfig;

import java.io.File;

class ShelfItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final BookShelfFragment fragment;

    ShelfItemLongClickListener(
            BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
    	fragment.longClickedBook =  fragment.levelLists.get(fragment.levelLists.size()-1).get(position);
    	String filePath = AppConfig.SAVE_PATH+"book_source"+fragment.longClickedBook.getResourceId()+".pdf";
        File file = new File(filePath);
    	String isfinance = fragment.longClickedBook.getIsFinance();
    	// Returning true consumes the long press, so no ordinary item click follows, even when no
    	// prompt is shown.
    	if(!"1".equals(isfinance)){//如果是目录不执行长按删除
    		return true;
    	}
    	// Only download state "1" shows the delete prompt; other states fall through with nothing
    	// shown.
    	if("1".equals(fragment.longClickedBook.getDownloadState())){
    	   fragment.showDeleteDialog();
    	}
        return true;
    }
}
