/*
 * Turns a search response into InfoListEntity objects. The top-level JSON either has a message:
 * both modecode and message are present, the message is toasted and no items are built. Or it has
 * a resource array whose entries each hold a resourcetitle array; each title object becomes one
 * entity, and a field is copied only when present and non-null. Any exception stops parsing and is
 * printed; the items gathered so far are returned. The returned list is never null.
 */
package com.eldero.android.product.components.base.search.model;

import android.content.Context;

import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoListParser {
	private Context context;

	/** 构造函数 */
	public InfoListParser(Context context) {
		this.context = context;
	}

	/** 解析json字符串，生成InfoListEntity对象list */
	public ArrayList<InfoListEntity> parseInfoList(String jsonStr) {
		ArrayList<InfoListEntity> list = new ArrayList<InfoListEntity>();
		try {
			JSONObject object = new JSONObject(jsonStr);
			// Both keys must be non-null for the message branch; with only one of them, parsing
			// falls through to resource.
			if (!object.isNull("modecode") && !object.isNull("message")) {
				ToastManager.getInstance().show(object.getString("message"),
						context);
			} else if (!object.isNull("resource")) {
				JSONArray resources = object.getJSONArray("resource");
				if (resources != null && resources.length() > 0) {
					for (int j = 0; j < resources.length(); j++) {
						// Each element is turned back into text and parsed again, so it has to be
						// a JSON object itself; resourcetitle is likewise read as a string and
						// parsed as an array.
						JSONObject resource = new JSONObject(resources.get(j)
								.toString());
						if (!resource.isNull("resourcetitle")) {
							JSONArray titles = new JSONArray(resource
									.getString("resourcetitle"));
							if (titles != null && titles.length() > 0) {
								for (int k = 0; k < titles.length(); k++) {
									InfoListEntity info = new InfoListEntity();
									JSONObject title = new JSONObject(titles
											.get(k).toString());
									if (!title.isNull("resourceid")) {
										info.setResourceId(title
												.getString("resourceid"));
									}
									if (!title.isNull("resname")) {
										info.setResName(title
												.getString("resname"));
									}
									if (!title.isNull("titleid")) {
										info.setInfoId(title
												.getString("titleid"));
									}
									if (!title.isNull("titletext")) {
										info.setInfotitle(title
												.getString("titletext"));
									}
									if (!title.isNull("titlesubtext")) {
										// Removes all spaces, so "a b c" becomes "abc".
										info.setTitleSubtext(title
												.getString("titlesubtext")
												.replaceAll(" ", ""));
									}
									if (!title.isNull("time")) {
										info.setTime(title.getString("time"));
									}
									if (!title.isNull("source")) {
										info.setSource(title
												.getString("source"));
									}
									if (!title.isNull("orderid")) {
										// getInt also accepts numeric strings such as "3"; any
										// other text throws and ends the whole parse.
										info.setOrderId(title.getInt("orderid"));
									}
									if (!title.isNull("imageurl")) {
										// Each "_source" in the image URL becomes "_middle", so
										// x_source.jpg becomes x_middle.jpg.
										info.setImageurl(title.getString(
												"imageurl").replaceAll(
												"_source", "_middle"));
									}
									if (!title.isNull("url")) {
										info.setUrl(title.getString("url"));
									}
									if (!title.isNull("topid")) {
										info.setTopId(title.getInt("topid"));
									}
									if (!title.isNull("poilocation")) {
										info.setPoiLocation(title
												.getString("poilocation"));
									}
									if (!title.isNull("poitype")) {
										info.setPoitype(title.getString("poitype"));
									}
									if (!title.isNull("address")) {
										info.setAddress(title.getString("address"));
									}
									if (!title.isNull("infotype")) {
										info.setInfoType(title.getString("infotype"));
									}
									if (!title.isNull("listtype")) {
										info.setListType(title.getString("listtype"));
									}
									if (!title.isNull("ztid")) {
										info.setZtid(title.getString("ztid"));
									}
									if (!title.isNull("zname")) {
										info.setZname(title.getString("zname"));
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
