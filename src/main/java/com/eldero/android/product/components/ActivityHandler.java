/*
 * Turns messages into changes on its WrapFragmentActivity. A message whose what equals
 * InfoListModel.TYPE_INFO carries an InfoListEntity in obj, which becomes an info fragment added
 * to the main frame; any other message finishes the activity. It is built in the activity's
 * onCreate, so it runs on the main thread's looper.
 */
package com.eldero.android.product.components;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.eldero.android.R;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

class ActivityHandler extends Handler {
	final WrapFragmentActivity activity;

	ActivityHandler(WrapFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == InfoListModel.TYPE_INFO){
			InfoListEntity data = new InfoListEntity();
			data = (InfoListEntity) msg.obj;
			Fragment fragment = FragmentFactory2.createInfoFragment(activity, data, "", "");
			// createInfoFragment may return null, in which case nothing is added and the activity
			// stays open.
			if(fragment != null){
				activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
			}
		}else{
			activity.finish();
		}
	}
}
