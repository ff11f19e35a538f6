/*
 * Parses list and detail JSON from the server into InfoListEntity objects. parseList walks each
 * resource in the response and updates its stored count and flag records through FlagStore and the
 * database. On a refresh it also replaces that resource's cached rows. It then posts one message
 * to the list handler: the parsed entries with a new-item count, or MSG_REQUEST_FAILED when the
 * server returns modecode or parsing throws. parseInfo maps one detail object and returns it
 * directly.
 */
package com.eldero.android.product.components.base.infoList.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.utils.FileNameUtil;
import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.FlagEntity;
import com.eldero.android.product.components.FlagStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoListParser
{
	private Context context;
	private com.lidroid.xutils.DbUtils db;

	public InfoListParser(Context context, com.lidroid.xutils.DbUtils db)
	{
		this.context = context;
		this.db = db;
	}
	/**
	 * 信息列表接口的解析方法
	 * @param result 信息列表 数据字符串
	 * @param handler 列表页面的handler
	 * @param requestType 请求方式 刷新请求或者是加载更多
	 * @param type 解析成功后发送消息的what值
	 */
	public void parseList(String result, Handler handler,int requestType ,int type)
	{
		// Entries from every resource in the response build up here in response order and are sent
		// together.
		ArrayList<InfoListEntity> items =new ArrayList<InfoListEntity>();
		// Each resource that has infonum overwrites these, so the last such resource decides the
		// prompt; with none, the count stays empty and MessageHandler shows no prompt.
		String infoNewNum = "";
		String infoIsNull = "0";
		FlagStore fs = new FlagStore(context, db);
		try
		{
			JSONObject json = new JSONObject(result);
			// A non-null modecode marks a server-side error: the server's message is shown if
			// present, and only a failure message is posted, with no list.
			if (!json.isNull("modecode"))
			{
				String message=json.optString("message", "");
				if (message != null && !"".equals(message))
				{
					ToastManager.getInstance().show(message,context);
				}
				Message msg = new Message();
				msg.what = com.eldero.android.product.api.AppConfig.MSG_REQUEST_FAILED;
				handler.sendMessage(msg);
			}
			else
			{
				JSONArray resources = json.optJSONArray("resource");
				if (resources != null && resources.length() > 0)
				{
					for (int i = 0; i < resources.length(); i++)
					{
						JSONObject resResource = new JSONObject(resources
								.get(i).toString());
						String resourceId = resResource.optString(
								"resourceid",
								"");
						String resName = resResource.optString(
								"resname",
								"");
						// The stored flag and count are read before they are overwritten below;
						// flagLocal decides between update and insert.
						String flagLocal = fs.getFlag(resourceId, "4");
						String infoNum = fs.getInfonum(resourceId,
								"4");
						// With a stored count, the new-item count is the server count minus the
						// stored one. A result from 0 to 10 is kept, and anything else, negative
						// included, becomes "10+". For example, stored 25 with server 31 gives
						// "6", server 40 gives 15 and so "10+", and server 20 gives -5, also
						// "10+". Without a stored count the server count itself is used and
						// infoIsNull is "1", which suppresses the prompt.
						if (!resResource.isNull("infonum"))
						{
							String infonum = resResource.optString("infonum", "");
							if (!StringUtils.isEmpty(infoNum))
							{
								// Counts that are not numbers throw NumberFormatException, which
								// the outer catch turns into a server-error toast and a failure
								// message.
								int locateInnum = Integer.parseInt(infoNum);
								int infonum1 = Integer.parseInt(infonum)
										- locateInnum;
								if (infonum1 >= 0 && infonum1 <= 10)
								{
									infoNewNum = infonum1 + "";
								}
								else
								{
									infoNewNum = "10+";
								}
								infoIsNull = "0";
							}
							else
							{
								int infonum1 = Integer.parseInt(infonum);
								if (infonum1 >= 0 && infonum1 <= 10)
								{
									infoNewNum = infonum;
								}
								else
								{
									infoNewNum = "10+";
								}
								infoIsNull = "1";
							}
							// The server count is stored so the next response is compared against
							// it. getString needs a flag key here; if it is absent, the
							// JSONException fails the whole parse.
							FlagEntity entity = new FlagEntity();
							entity.setInfonum(resResource.optString(
									"infonum", ""));
							entity.setType("4");
							entity.setId(resourceId);
							entity.setFlag(resResource.getString("flag"));
							// A stored flag means a record for this id and type "4" already
							// exists, so it is updated; otherwise a new record is saved.
							if (!StringUtils.isEmpty(flagLocal))
							{
								db.update(entity, com.lidroid.xutils.db.sqlite.WhereBuilder.b("id", "=", resourceId)
										.and("type", "=", "4"));
							}
							else
							{
								db.save(entity);
							}
						}
						if (!resResource.isNull("flag"))
						{
							// When saveFlag returns false, the file named by resourceId under
							// DATA_CACHE_PATH is deleted.
							if (!fs.saveFlag(resourceId, "4", resResource
									.getString("flag")))
							{
								FileNameUtil
										.deleteFile(PlatformConfig.DATA_CACHE_PATH
												+ resourceId);
							}
						}
						// On a refresh the resource's cached rows are deleted before the new page
						// is saved, so the cache holds only the latest first page; load-more pages
						// are never written.
						if (requestType == 1)
						{
							db.delete(InfoListEntity.class,
									com.lidroid.xutils.db.sqlite.WhereBuilder.b("resourceid", "=", resourceId)
											.and("mack", "=", "c"));
						}
						JSONArray resourcetitles = resResource
								.optJSONArray("resourcetitle");
						if (resourcetitles != null && resourcetitles.length() > 0)
						{
							// Marks where this resource's entries start, so only they are saved
							// below.
							int firstIndex = items.size();
							for (int j = 0; j < resourcetitles.length(); j++)
							{
								InfoListEntity entity = new InfoListEntity();
								JSONObject resourcetitlejson = new JSONObject(
										resourcetitles.get(j).toString());
								// mack "c" is the tag that LocalListLoader and CachedTopLoader
								// select on.
								entity.setMack("c");
								entity.setResourceId(resourceId);
								entity.setResName(resName);
								entity.setInfoId(resourcetitlejson.optString(
										"titleid", ""));
								entity.setInfotitle(resourcetitlejson.optString(
										"titletext", ""));
								// Every space is removed from the subtext.
								entity.setTitleSubtext(resourcetitlejson.optString(
										"titlesubtext", "").replaceAll(" ", ""));
								entity.setTime(resourcetitlejson.optString("time",
										""));
								entity.setSource(resourcetitlejson.optString(
										"source", ""));
								entity.setOrderId(resourcetitlejson.optInt(
										"orderid", 0));
								// Each "_source" in the image url is replaced with "_middle".
								entity.setImageurl(resourcetitlejson.optString(
										"imageurl", "").replaceAll("_source",
										"_middle"));
								entity.setUrl(resourcetitlejson.optString("url",
										""));
								entity.setTopId(resourcetitlejson.optInt("topid",
										0));
								entity.setPoiLocation(resourcetitlejson.optString(
										"poilocation", ""));
								entity.setPoitype(resourcetitlejson.optString(
										"poitype", ""));
								entity.setAddress(resourcetitlejson.optString(
										"address", ""));
								entity.setInfoType(resourcetitlejson.optString(
										"infotype", ""));
								entity.setListType(resourcetitlejson.optString(
										"listtype", ""));
								entity.setZtid(resourcetitlejson.optString(
										"ztid", ""));
								entity.setZname(resourcetitlejson.optString(
										"zname", ""));
								entity.setCommentcount(resourcetitlejson.optInt(
										"commentcount", 0));
								entity.setIscomment(resourcetitlejson.optInt(
										"iscomment", 1));
								// An entry counts as read when markRead has stored an
								// InfoReadEntity under its info id.
								InfoReadEntity readEntity = db.findById(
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
								items.add(entity);
							}
							if (requestType == 1)
							{
								db.saveAll(items.subList(firstIndex, items.size()));
							}
						}
					}
				}
				// The bundle keys match those MessageHandler reads; msg.what is the caller's type,
				// TYPE_LIST or TYPE_SEARCH.
				Bundle bundle = new Bundle();
				bundle.putString("infonewnum", infoNewNum);
				bundle.putString("infoisnull", infoIsNull);
				bundle.putSerializable("infolist", items);
				Message msg = new Message();
				msg.what = type;
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
		catch (Exception e)
		{
			// Any exception from JSON, number parsing or the database ends here. Records already
			// written stay, but no list is sent.
			e.printStackTrace();
			ToastManager.getInstance().show(context.getString(R.string.server_error), context);
			Message msg = new Message();
			msg.what = com.eldero.android.product.api.AppConfig.MSG_REQUEST_FAILED;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Unlike parseList, this reads subtitle, leaves imageurl unchanged, and sets neither mack nor
	 * read state. On a parse error the entity is returned with only the fields set before the
	 * failure.
	 */
	public InfoListEntity parseInfo(String json)
	{
		InfoListEntity entity = new InfoListEntity();
		try
		{
			JSONObject titlejson = new JSONObject(json);
			entity.setResourceId(titlejson.optString("resourceid", ""));
			entity.setResName(titlejson.optString("resname", ""));
			entity.setInfoId(titlejson.optString("titleid", ""));
			entity.setInfotitle(titlejson.optString("titletext", ""));
			entity.setTitleSubtext(titlejson.optString("titlesubtext", "").replaceAll(" ", ""));
			entity.setSubTilte(titlejson.optString("subtitle", ""));
			entity.setTime(titlejson.optString("time", ""));
			entity.setSource(titlejson.optString("source", ""));
			entity.setOrderId(titlejson.optInt("orderid", 0));
			entity.setImageurl(titlejson.optString("imageurl", ""));
			entity.setUrl(titlejson.optString("url", ""));
			entity.setTopId(titlejson.optInt("topid", 0));
			entity.setPoiLocation(titlejson.optString("poilocation", ""));
			entity.setPoitype(titlejson.optString("poitype", ""));
			entity.setAddress(titlejson.optString("address", ""));
			entity.setInfoType(titlejson.optString("infotype", ""));
			entity.setListType(titlejson.optString("listtype", ""));
			entity.setZtid(titlejson.optString("ztid", ""));
			entity.setZname(titlejson.optString("zname", ""));
			entity.setCommentcount(titlejson.optInt("commentcount", 0));
			entity.setIscomment(titlejson.optInt("iscomment", 1));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return entity;
	}
}
