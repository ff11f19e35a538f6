/*
 * Keeps per-article flag rows in the xUtils database, keyed by the pair of id and type. getFlag
 * and getInfonum each read one column of the first matching row. saveFlag compares the new flag
 * with the stored one before it inserts or updates, and deleteFlag drops the row. Database errors
 * are printed and swallowed, so reads fall back to an empty string.
 */
package com.eldero.android.product.components;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

/**
 * 该Store用于文章标志
 *
 */
public class FlagStore {
	
	private DbUtils db;

	public FlagStore(Context context, DbUtils db){
		this.db = db;
	}

	/**
	 * Returns "" when no row matches or the query throws.
	 */
	public String getFlag(String id, String type){
		String flag = "";
		try {
			FlagEntity entity = (FlagEntity) db.findFirst(Selector.from(FlagEntity.class).where("id","=",id).and("type", "=", type));
			if(entity != null){
				flag = entity.getFlag();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return flag;
	}

	public String getInfonum(String id, String type){
		String infonum = "";
		try {
			FlagEntity entity = (FlagEntity) db.findFirst(Selector.from(FlagEntity.class).where("type","=",type).and("id", "=", id));
			if(entity != null){
				infonum = entity.getInfonum();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return infonum;
	}

	/**
	 * Returns true only when a row already holds exactly this flag, and then nothing is written.
	 * For example, stored "100" with flag "100" gives true; flag "200" updates the row and gives
	 * false; no row inserts one and gives false. flag must be non-null when a row exists, because
	 * it is compared with equals.
	 */
	public boolean saveFlag(String id, String type, String flag){
		boolean isSuccess = true;		
		FlagEntity entity = new FlagEntity();
		entity.setId(id);
		entity.setType(type);
		entity.setFlag(flag);
		try {
			String timestamp = getFlag(id, type);
			// An empty result from getFlag counts as no row, so a row whose flag is "" goes to the
			// save branch rather than update.
			if(timestamp != null && !"".equals(timestamp)){
				if(!flag.equals(timestamp)){
					isSuccess = false;
					db.update(entity, WhereBuilder.b("id","=",id).and("type", "=", type));
				}
			}else{
				isSuccess = false;
				db.save(entity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * Deletes the stored flag, so the next request carries none and gets the whole list again.
	 */
	public void deleteFlag(String id, String type){
		try {
			db.delete(FlagEntity.class, WhereBuilder.b("id","=",id).and("type", "=", type));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
