/*
 * Parses the class-list reply for request id 111 into ReportClass objects on the owning
 * ReportRequest, then posts that list to the owner's handler as message 123. A failed request of
 * any id posts message 0.
 */
package com.eldero.android.product.components.interaction.report.request;

import android.os.Bundle;
import android.os.Message;

import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportResponseListener implements ResponseCallback {

	final ReportRequest owner;

	ReportResponseListener(ReportRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Bundle data, int id) {
		String result = data.getString(NetConstants.KEY_RESULT);
		// A successful reply with any other id posts nothing.
		if (id == 111) {
			if (result != null) {
				try {
					JSONArray jsonarray = new JSONArray(result);
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject obj = jsonarray.getJSONObject(i);
						ReportClass rc = new ReportClass();
						// A missing or JSON-null field leaves that property unset, but the class
						// is still added.
						if (!obj.isNull("classid")) {
							rc.setClassId(obj.getString("classid"));
						}
						if (!obj.isNull("classname")) {
							rc.setClassName(obj.getString("classname"));
						}
						owner.classList.add(rc);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Message 123 is posted even when result is null or parsing stopped partway, carrying
			// whatever entries were added so far.
			Message msg = new Message();
			msg.what = 123;
			msg.obj = owner.classList;
			owner.handler.sendMessage(msg);
		}

	}

	@Override
	public void onFailure(Bundle data, int arg1) {
		Message msg = new Message();
		msg.what = 0;
		owner.handler.sendMessage(msg);

	}

}
