/*
 * Reads favorites off the UI thread: FavoriteStore.loadFavorites starts this thread, which queries
 * the store's dbManager and posts the result to the store's handler as a message with what 123 and
 * a list of InfoListEntity as obj.
 */
package com.eldero.android.product.components.base.favorite.model;

import android.os.Message;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

class FavoriteLoadTask extends Thread
{
	final FavoriteStore store;

	FavoriteLoadTask(FavoriteStore favStore) {
		store = favStore;
	}

	/** 耗时操作 */
	@Override
	@SuppressWarnings("unchecked")
	public void run()
	{
		ArrayList<InfoListEntity> ret = new ArrayList<InfoListEntity>();

		try
		{
			List<InfoListEntity> info = store.dbManager.findAll(Selector.from(InfoListEntity.class).where("mack", "=", "f").orderBy("collectiontime", true));
			// If the query throws a DbException or finds no rows, ret stays the empty list created
			// above.
			if (info != null && info.size()>0) {
				ret = (ArrayList<InfoListEntity>) info;
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}

		Message msg = new Message();
		msg.what = 123;
		msg.obj = ret;
		store.handler.sendMessage(msg);
	}
}
