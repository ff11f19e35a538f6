/*
 * Reads up to TOP_LIST_LIMIT cached rows tagged mack "c" for one resource on a background thread,
 * ordered by topid descending then orderid. It posts them to the model's handler as message 456.
 * Read state is not filled in here.
 */
package com.eldero.android.product.components.base.infoList.model;

import android.os.Message;

import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

class CachedTopLoader extends Thread
{
	final InfoListModel model;
	final String resourceId;

	CachedTopLoader(InfoListModel infolistmodel,String resourceId)
	{
		this.model = infolistmodel;
		this.resourceId = resourceId;
	}

	@Override
	public void run()
	{
		ArrayList<InfoListEntity> localitems = new ArrayList<InfoListEntity>();
		try
		{
			List<InfoListEntity> dbItems = model.db.findAll(Selector.from(
					InfoListEntity.class).where("resourceid", "=",
					resourceId).and("mack", "=", "c").orderBy("topid desc,orderid").limit(
					AppConfig.TOP_LIST_LIMIT));
			// A null or empty result, or any exception, leaves localitems empty; a message is sent
			// either way.
			if (dbItems != null && dbItems.size() > 0)
			{
				localitems = (ArrayList<InfoListEntity>) dbItems;
			}
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
		}
		Message message = new Message();
		message.what = 456;
		message.obj = localitems;
		model.handler.sendMessage(message);
	}
}
