package com.eldero.android.product.components.base.search.model;

import android.content.Context;

import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a search response into InfoListEntity objects; items come from every resourcetitle array
 * under every resource entry, kept in response order.
 */
public class InfoListParser {
	private Context context;

	/** 构造函数 */
	public InfoListParser(Context context) {
		this.context = context;
	}

	/** 解析json字符串，生成InfoListEntity对象list */
	public ArrayList<InfoListEntity> parseInfoList(String jsonStr) {
		// The list is returned even on failure, so callers get an empty list, never null, for bad
		// JSON, an error reply or no resources.
		ArrayList<InfoListEntity> list = new ArrayList<InfoListEntity>();
		try {
			JSONObject object = new JSONObject(jsonStr);
			// A reply carrying both modecode and message is treated as an error: the message is
			// toasted and no items are parsed.
			if (!object.isNull("modecode") && !object.isNull("message")) {
				ToastManager.getInstance().show(object.getString("message"),
						context);
			} else if (!object.isNull("resource")) {
				JSONArray array2 = object.getJSONArray("resource");
				if (array2 != null && array2.length() > 0) {
					for (int j = 0; j < array2.length(); j++) {
						JSONObject object3 = new JSONObject(array2.get(j)
								.toString());
						if (!object3.isNull("resourcetitle")) {
							// resourcetitle is read as a string and parsed again, so it may arrive
							// either as a nested array or as a JSON-encoded string.
							JSONArray array3 = new JSONArray(object3
									.getString("resourcetitle"));
							if (array3 != null && array3.length() > 0) {
								for (int k = 0; k < array3.length(); k++) {
									InfoListEntity info = new InfoListEntity();
									JSONObject object4 = new JSONObject(array3
											.get(k).toString());
									// Each field is set only when present and not JSON null, so
									// absent keys leave the entity's defaults untouched.
									if (!object4.isNull("resourceid")) {
										info.setResourceId(object4
												.getString("resourceid"));
									}
									if (!object4.isNull("resname")) {
										info.setResName(object4
												.getString("resname"));
									}
									if (!object4.isNull("titleid")) {
										info.setInfoId(object4
												.getString("titleid"));
									}
									if (!object4.isNull("titletext")) {
										info.setInfotitle(object4
												.getString("titletext"));
									}
									if (!object4.isNull("titlesubtext")) {
										// Every space is removed from the subtitle, including
										// those between words.
										info.setTitleSubtext(object4
												.getString("titlesubtext")
												.replaceAll(" ", ""));
									}
									if (!object4.isNull("time")) {
										info.setTime(object4.getString("time"));
									}
									if (!object4.isNull("source")) {
										info.setSource(object4
												.getString("source"));
									}
									if (!object4.isNull("orderid")) {
										info.setOrderId(object4.getInt("orderid"));
									}
									if (!object4.isNull("imageurl")) {
										// Asks for the middle-size image: for example
										// "a_source.jpg" becomes "a_middle.jpg".
										info.setImageurl(object4.getString(
												"imageurl").replaceAll(
												"_source", "_middle"));
									}
									if (!object4.isNull("url")) {
										info.setUrl(object4.getString("url"));
									}
									if (!object4.isNull("topid")) {
										info.setTopId(object4.getInt("topid"));
									}
									if (!object4.isNull("poilocation")) {
										info.setPoiLocation(object4
												.getString("poilocation"));
									}
									if (!object4.isNull("poitype")) {
										info.setPoitype(object4.getString("poitype"));
									}
									if (!object4.isNull("address")) {
										info.setAddress(object4.getString("address"));
									}
									if (!object4.isNull("infotype")) {
										info.setInfoType(object4.getString("infotype"));
									}
									if (!object4.isNull("listtype")) {
										info.setListType(object4.getString("listtype"));
									}
									if (!object4.isNull("ztid")) {
										info.setZtid(object4.getString("ztid"));
									}
									if (!object4.isNull("zname")) {
										info.setZname(object4.getString("zname"));
									}
									list.add(info);

								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
