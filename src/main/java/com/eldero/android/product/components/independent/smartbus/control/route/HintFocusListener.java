/*
 * Hides an edit box's hint while it has focus and restores it afterwards, keeping the hint text in
 * the view's tag between the two calls.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.view.View;
import android.widget.EditText;

/**
 * 监听编辑框的焦点变化
 *
 */
class HintFocusListener implements View.OnFocusChangeListener {
	final StationSearchFragment owner;

	HintFocusListener(StationSearchFragment form) {
		this.owner = form;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText view=(EditText) v;
		if(hasFocus){//获得焦点后透明掉提示文本
			//保存下原本的提示文本
			view.setTag(view.getHint().toString());
			view.setHint("");
		}else{//失去焦点还原成之前的提示文本
			view.setHint(view.getTag().toString());
		}
	}	
}
