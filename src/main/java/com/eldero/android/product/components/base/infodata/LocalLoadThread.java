/*
 * Background thread that reads the cached list rows marked "m", sorted on sendtime with the
 * descending flag set. It marks each row as read if an InfoReadEntity exists for its id, then
 * posts the list to the repository's handler as message 123. On a DbException the rows collected
 * so far are still posted, possibly none.
 */
package com.eldero.android.product.components.base.infodata;

import android.os.Message;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoReadEntity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

class LocalLoadThread extends Thread {

	final InfoListRepository repository;

	LocalLoadThread(InfoListRepository repository) {
		super();
		this.repository = repository;
	}

	@Override
	public void run() {
		// 首先加载本地的数据
		List<InfoListEntity> localEntities = new ArrayList<InfoListEntity>();
		try {
			List<InfoListEntity> localDatas = repository.dbManager.findAll(Selector.from(InfoListEntity.class).where("mack", "=", "m")
					.orderBy("sendtime", true));
			if (localDatas != null && localDatas.size() > 0) {
				for (InfoListEntity entity : localDatas) {
					InfoReadEntity readEntity = repository.dbManager.findById(InfoReadEntity.class, entity.getInfoId());

					if (readEntity != null) {
						entity.setRead(true);
					}

					localEntities.add(entity);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		Message msg = new Message();
		msg.what = 123;
		msg.obj = localEntities;
		// Posting through the handler moves the result from this worker thread onto the handler's
		// thread.
		repository.handler.sendMessage(msg);

	}
}
