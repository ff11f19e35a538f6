/*
 * Turns the server's info-list JSON into InfoListEntity objects and reports the outcome to a
 * Handler as a Message. A payload carrying both "modecode" and "message" is an error: the message
 * is toasted and REQUEST_FAIL is sent. Otherwise each resource's "resourcetitle" array is mapped
 * to entities, each marked read if an InfoReadEntity row exists for its id. On a refresh (pageType
 * 1) the stored rows are replaced. Any exception shows the server-error toast and sends
 * REQUEST_FAIL; success sends LOAD_SUCCESS with the list, which may be empty.
 */
package com.eldero.android.product.components.base.infodata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.FlagStore;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoReadEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoListParser {

	private Context context;
	private DbUtils dbManager;

	public InfoListParser(Context context, DbUtils dbManager) {
		this.context = context;
		this.dbManager = dbManager;
	}

	/**
	 * 解析信息列表数据
	 */
	@SuppressWarnings("unchecked")
	public void parseResponse(String response, Handler handler, int pageType) {
		Message msg = new Message();
		ArrayList<InfoListEntity> infoList = new ArrayList<InfoListEntity>();
		FlagStore flagStore = new FlagStore(context, dbManager);
		try {
			JSONObject json = new JSONObject(response);

			// Both fields must be present and non-null; a response carrying only one of them is
			// parsed as data.
			if (!json.isNull("modecode") && !json.isNull("message")) {
				// 错误信息提示
				ToastManager.getInstance().show(json.getString("message"), context);
				msg.what = AppConfig.REQUEST_FAIL;
				handler.sendMessage(msg);
			} else {
				// 解析服务器数据
				JSONArray resArray = json.optJSONArray("resource");
				// A missing or empty "resource" array skips parsing, but LOAD_SUCCESS is still
				// sent with an empty list.
				if (resArray != null && resArray.length() > 0) {
					for (int i = 0; i < resArray.length(); i++) {
						// Each element is re-parsed from its string form, so an element that is
						// not an object throws and takes the failure path.
						JSONObject resObject = new JSONObject(resArray.get(i).toString());
						// 更新扩展flag
						if (!resObject.isNull("flag")) {
							// Stored under the same two keys that InfoListRepository.requestList
							// reads, so the next request URL carries this flag.
							boolean flagOk = flagStore.saveFlag("1", "7", resObject.getString("flag"));
							if (!flagOk) {

							}
						}

						// 刷新时先清空本地数据
						if (pageType == 1) {
							// Removes every row marked "m", the mark each parsed entity gets below
							// and the filter LocalLoadThread queries, so a refresh leaves no
							// earlier cached rows.
							dbManager.delete(InfoListEntity.class, WhereBuilder.b("mack", "=", "m"));
						}

						// getString throws when "resourcetitle" is absent, which turns the whole
						// response into a failure.
						JSONArray titleArray = new JSONArray(resObject.getString("resourcetitle"));
						if (titleArray != null && titleArray.length() > 0) {
							for (int j = 0; j < titleArray.length(); j++) {
								// 封装请求的信息列表
								InfoListEntity titleEntity = new InfoListEntity();

								JSONObject titleObject = new JSONObject(titleArray.get(j).toString());
								titleEntity.setMack("m");
								titleEntity.setResourceId(titleObject.optString("resourceid", ""));
								titleEntity.setResName(titleObject.optString("resname", ""));
								titleEntity.setInfoId(titleObject.optString("titleid", ""));
								titleEntity.setInfotitle(titleObject.optString("titletext", ""));
								// Removes every space from the subtext.
								titleEntity.setTitleSubtext(titleObject.optString("titlesubtext", "").replaceAll(" ", ""));
								titleEntity.setTime(titleObject.optString("time", ""));
								titleEntity.setSendtime(titleObject.optString("sendtime", ""));
								titleEntity.setSource(titleObject.optString("source", ""));
								titleEntity.setOrderId(titleObject.optInt("orderid", 0));
								// Swaps the image size in the URL, e.g. "a_source.jpg" becomes
								// "a_middle.jpg".
								titleEntity.setImageurl(titleObject.optString("imageurl", "").replaceAll("_source", "_middle"));
								titleEntity.setUrl(titleObject.optString("url", ""));
								titleEntity.setTopId(titleObject.optInt("topid", 0));
								titleEntity.setPoiLocation(titleObject.optString("poilocation", ""));
								titleEntity.setPoitype(titleObject.optString("poitype", ""));
								titleEntity.setAddress(titleObject.optString("address", ""));
								titleEntity.setInfoType(titleObject.optString("infotype", ""));
								titleEntity.setListType(titleObject.optString("listtype", ""));
								titleEntity.setZtid(titleObject.optString("ztid", ""));
								titleEntity.setZname(titleObject.optString("zname", ""));

								// Read state comes from looking up this info id with findById, the
								// same lookup LocalLoadThread uses on rows that markRead writes.
								InfoReadEntity readEntity = dbManager.findById(InfoReadEntity.class, titleEntity.getInfoId());
								if (readEntity != null) {
									titleEntity.setRead(true);
								} else {
									titleEntity.setRead(false);
								}
								infoList.add(titleEntity);
							}

							// 刷新时保存到数据表
							if (pageType == 1) {
								// Saves the list built so far.
								dbManager.saveAll(infoList);
							}
						}
					}
				}
				// Uses the repository's LOAD_SUCCESS code, which FragmentHandler matches to finish
				// the refresh or load-more state.
				msg.what = InfoListRepository.LOAD_SUCCESS;
				msg.obj = infoList;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Reached on malformed JSON or a database error; the list built so far is discarded.
			e.printStackTrace();
			ToastManager.getInstance().show(context.getString(R.string.server_error), context);
			msg.what = AppConfig.REQUEST_FAIL;
			handler.sendMessage(msg);
		}

	}
}
