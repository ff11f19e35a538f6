/*
 * Reads the cached first page for one resource on a background thread and posts it to the model's
 * handler as message 123, which MessageHandler shows as the cached list. Each row's read state is
 * taken from InfoReadEntity records before sending.
 */
package com.eldero.android.product.components.base.infoList.model;

import android.os.Message;

import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

class LocalListLoader extends Thread
{
	final InfoListModel model;
	final String resourceId;
	
	LocalListLoader(InfoListModel infolistmodel,String resourceId)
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
			// Only rows tagged mack "c" for this resource are read, by topid descending then
			// orderid, at most LIST_LIMIT.
			List<InfoListEntity> dbItems = model.db.findAll(Selector.from(
					InfoListEntity.class).where("resourceid", "=", resourceId).and("mack", "=", "c")
					.orderBy("topid desc,orderid").limit(AppConfig.LIST_LIMIT));
			if (dbItems != null && dbItems.size() > 0)
			{
				for (InfoListEntity entity : dbItems)
				{
					// One read-mark lookup per row, keyed by its info id.
					InfoReadEntity readEntity = model.db.findById(
							InfoReadEntity.class,
							entity.getInfoId());
					if (readEntity != null)
					{
						entity.setRead(true);
					}
					else
					{
						entity.setRead(false);
					}
					localitems.add(entity);
				}
			}
		}
		catch (Exception e2)
		{
			// If a query throws, the rows already copied, possibly none, are still sent, so the
			// handler always gets a message.
			e2.printStackTrace();
		}
		Message message = new Message();
		message.what = 123;
		message.obj = localitems;
		model.handler.sendMessage(message);
	}
}
