/*
 * Turns the JSON response of a column request into ColumnEntity rows and tells the UI how it went
 * through the given Handler. A body with a modecode value is an error: its message, if any, is
 * shown and AppConfig.MSG_FAILURE is sent. Otherwise the response flag is saved. When it differs
 * from the stored one, the channel's cached columns are replaced with the resource array and
 * ColumnModel.requestCode is sent; when it matches, the cache is kept and a failure message goes
 * out.
 */
package com.eldero.android.product.components.base.column.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.FlagStore;
import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColumnResponseParser {

	private Context context;
	private DbUtils dbManager;

	public ColumnResponseParser(Context context,
			DbUtils dbManager) {
		this.context = context;
		this.dbManager = dbManager;
	}

	/**
	 * 响应解析
	 * 
	 * @param response
	 *            JSON响应字符串
	 * @param handler
	 *            Handler对象，用于更新UI
	 * @param channelId
	 *            频道Id
	 * @param listType
	 *            列表的类型
	 */
	public void parseResponse(String response, Handler handler,
			String channelId, String listType) {
		ArrayList<ColumnEntity> list = new ArrayList<ColumnEntity>();
		FlagStore store = new FlagStore(context, dbManager);
		Message msg = new Message();
		try {
			JSONObject jObj = new JSONObject(response);
			// isNull is true when the key is absent or JSON null, so only a present, non-null
			// modecode takes the error path.
			if (!jObj.isNull("modecode")) {
				String message = jObj.optString("message", "");
				if (message != null && !"".equals(message)) {
					ToastManager.getInstance().show(message,context);
				}
				msg.what = AppConfig.MSG_FAILURE;
				handler.sendMessage(msg);
			} else {
				String flag = jObj.optString("flag", "");
				// A true result from saveFlag is handled as an unchanged flag, so the cache is
				// kept and no rows are rewritten.
				boolean isEqual = store.saveFlag(channelId, listType, flag);
				if (!isEqual) {
					// Every cached column of the channel is deleted before "resource" is read. If
					// that key is missing, getJSONArray throws after the delete; the catch below
					// drops the saved flag, so the next request fills the channel again.
					dbManager.delete(ColumnEntity.class,WhereBuilder.b("channelid", "=", channelId));
					JSONArray columns = jObj.getJSONArray("resource");
					// An empty resource array still clears the channel and reports success,
					// leaving no cached columns for it.
					if (columns != null && columns.length() > 0) {
						for (int i = 0; i < columns.length(); i++) {
							JSONObject column = columns.getJSONObject(i);
							ColumnEntity entity = new ColumnEntity();
							entity.setResourceId(column.optString(
									"resourceid", ""));
							entity.setResourceName(column.optString(
									"resourcename", ""));
							entity.setCommonType(column.optString("commontype",
									""));
							entity.setHudongType(column.optString("hudongtype",
									""));
							entity.setParid(column.optString("parid", ""));
							// The channel id comes from the request, not the JSON, so saved rows
							// match the delete above and the channelid queries in ColumnModel.
							entity.setChannelid(channelId);
							entity.setHudongUrl(column.optString("hudongurl",
									""));
							entity.setResourceType(column.optString(
									"resourcetype", ""));
							entity.setCateimgUrl(column.optString("cateimgurl",
									""));
							entity.setIslogin(column.optString("islogin", ""));
							entity.setBannerid(column.optString("bannerid", ""));
							// A missing orderid defaults to 0 and sorts first in the orderBy
							// queries; below, iscomment defaults to 1 and issearch to 0.
							entity.setOrderid(column.optInt("orderid", 0));
							entity.setWeibotype(column.optString("weibotype",
									""));
							entity.setIscomment(column.optInt("iscomment", 1));
							entity.setIssearch(column.optInt("issearch",0));
							list.add(entity);
						}
						// Rows are written only after every entry has parsed, so a bad entry part
						// way through stops the save and leads to the catch.
						dbManager.saveAll(list);
					}
					// The success message carries no obj, so the new rows are only available by
					// reading the database.
					msg.what = ColumnModel.requestCode;
					handler.sendMessage(msg);
				} else {
					msg.what = AppConfig.MSG_FAILURE;
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 解析失败时删除已保存的flag，下次请求重新获取全部栏目
			store.deleteFlag(channelId, listType);
			msg.what = AppConfig.MSG_FAILURE;
			handler.sendMessage(msg);
		}
	}
}
