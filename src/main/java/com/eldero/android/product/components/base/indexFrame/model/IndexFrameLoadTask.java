/*
 * Loads every stored IndexFrameEntity row on a separate thread started by
 * IndexFrameModel.loadIndexFrame, then posts the rows to the model's handler with what 123.
 */
package com.eldero.android.product.components.base.indexFrame.model;

import android.os.Message;

import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
class IndexFrameLoadTask extends Thread
{
	final IndexFrameModel model;

	IndexFrameLoadTask(IndexFrameModel favStore) {
		model = favStore;
	}

	/** 耗时操作 */
	@Override
	public void run()
	{
		// Stays the empty list if the query throws.
		ArrayList<IndexFrameEntity> ret = new ArrayList<IndexFrameEntity>();

		try
		{
			ret = (ArrayList<IndexFrameEntity>) model.dbManager.findAll(IndexFrameEntity.class);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}

		Message msg = new Message();
		msg.what = 123;
		msg.obj = ret;
		model.handler.sendMessage(msg);
	}
}
