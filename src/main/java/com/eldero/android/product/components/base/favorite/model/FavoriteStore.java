/*
 * Keeps favorite entries in the local jmportal.db database through xUtils DbUtils. An
 * InfoListEntity counts as a favorite when its mack column is "f", so adding, removing and lookup
 * all filter on that value. Loading runs on a FavoriteLoadTask thread, which reads dbManager and
 * posts to handler; the constructor sets both. Database errors are printed and swallowed, so
 * callers never see an exception and isFavorite reports false.
 */
package com.eldero.android.product.components.base.favorite.model;

import android.app.Activity;
import android.os.Handler;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

public class FavoriteStore {
	
	Handler handler;

	/** 构造函数 */
	public FavoriteStore(Activity context, Handler handler) {
		this.handler = handler;
		dbManager = DbUtils.create(context, "jmportal.db", 4, null);
		dbManager.configDebug(true);
		dbManager.configAllowTransaction(true);
	}
	
	/** 异步获取收藏列表*/
	public void loadFavorites() {
		new FavoriteLoadTask(this).start();
	}
	
	/**添加收藏*/
	public void addFavorite(InfoListEntity infoListEntity){
		// Stores the current epoch milliseconds as text in collectiontime, the column
		// FavoriteLoadTask sorts on.
		infoListEntity.setCollectionTime(String.valueOf(System.currentTimeMillis()));
		infoListEntity.setMack("f");
		try {
			dbManager.save(infoListEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**删除收藏*/
	public void removeFavorite(String infoId){
		try {
			dbManager.delete(InfoListEntity.class, WhereBuilder.b("infoid", "=", infoId).and("mack", "=", "f"));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**判断是否已收藏*/
	public boolean isFavorite(String infoId){
		try {
			InfoListEntity info =dbManager.findFirst(Selector.from(InfoListEntity.class).where("infoid", "=", infoId).and("mack", "=", "f"));
			if(info!=null){
				return true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**xUtils数据操作*/
	DbUtils dbManager;

}
