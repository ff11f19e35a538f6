/*
 * Reads the cached columns of one channel on a background thread, ordered by orderid, and hands
 * them to the owning model's handler. The message has what 123 and the list as obj. An empty list
 * is sent when the query finds nothing or throws.
 */
package com.eldero.android.product.components.base.column.model;

import android.os.Message;

import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

class ColumnLoadThread extends Thread {

	final ColumnModel owner;
	final String channelId;

	ColumnLoadThread(ColumnModel model, String channel){
		this.owner = model;
		this.channelId = channel;
	}

	@Override
	public void run() {
		ArrayList<ColumnEntity> data = new ArrayList<ColumnEntity>();
		try {
			sleep(500);
			List<ColumnEntity> resultList = owner.dbManager
					.findAll(Selector.from(ColumnEntity.class)
							.where("channelid", "=",channelId)
							.orderBy("orderid"));
			if (resultList != null && resultList.size() > 0) {
				data = (ArrayList<ColumnEntity>) resultList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = 123;
		msg.obj = data;
		owner.handler.sendMessage(msg);
	}

}
