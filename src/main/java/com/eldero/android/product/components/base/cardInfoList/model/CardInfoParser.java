/*
 * Turns the server's JSON reply for one resource into card-list rows, posts them to the caller's
 * handler and keeps the local cache in step. parseResponse first checks for an error mode code. It
 * then works out how many items are new since the cached count and stores the new count and flag
 * as a FlagEntity row. For request type 1 it replaces the cached tags and items with the fresh
 * ones. buildCardList shapes each tag's items into header and item rows. Any exception along the
 * way ends in a server-error toast and MSG_FAILURE.
 */
package com.eldero.android.product.components.base.cardInfoList.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.platform.utils.FileNameUtil;
import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.FlagEntity;
import com.eldero.android.product.components.FlagStore;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardInfoParser {

	private DbUtils dbManager;
	
	private Context context;

	public CardInfoParser(Context context, DbUtils dbManager) {

		this.context = context;

		this.dbManager = dbManager;
	}

	/**
	 * 解析JSON并绑定到类
	 */
	public void parseResponse(String json, Handler handler, int requestType) {

		// FlagStore reads the cached flag and item count for this resource under type "10", the
		// same type written below.
		FlagStore flag = new FlagStore(context, dbManager);

		// infonewnum is the badge text for new items, and infoisnull is "1" only when no count was
		// cached before. Both go into the success bundle.
		String infonewnum = "";

		String infoisnull = "0";

		try {

			JSONObject jsonOb = new JSONObject(json);

			// A non-null modecode means the server reported an error. Its message, if any, is
			// shown as a toast and MSG_FAILURE is posted, skipping all cache work.
			if (!jsonOb.isNull("modecode")) {
				String message = jsonOb.optString("message", "");
				if (message != null && !"".equals(message)) {
					ToastManager.getInstance().show(message, context);
				}
				Message msg = new Message();

				msg.what = com.eldero.android.product.api.AppConfig.MSG_FAILURE;

				handler.sendMessage(msg);
			} else {

				String resourceid = jsonOb.optString("resourceid", "");

				String resname = jsonOb.optString("resname", "");

				// 缓存里的标记数
				String oldflag = flag.getFlag(resourceid, "10");

				// 缓存里的信息数
				String oldinfonum = flag.getInfonum(resourceid, "10");

				// 解析信息数
				if (!jsonOb.isNull("infonum")) {

					String infonum = jsonOb.optString("infonum", "");

					// With a cached count, the badge is the difference capped at ten. Cached 20
					// and new 25 give "5". New 35 gives "10+" because the gap is over ten, and new
					// 15 gives "10+" because the gap is negative. A non-numeric count throws and
					// takes the failure path.
					if (!StringUtils.isEmpty(oldinfonum)) {

						int oldIn = Integer.parseInt(oldinfonum);

						int newIn = Integer.parseInt(infonum);

						if (newIn - oldIn >= 0 && newIn - oldIn <= 10) {

							infonewnum = "" + (newIn - oldIn);

						} else {

							infonewnum = "10+";
						}

						infoisnull = "0";

					} else {

						// With no cached count, the badge is the raw count, capped the same way: 7
						// gives "7" and 12 gives "10+".
						int newIn = Integer.parseInt(infonum);

						if (newIn >= 0 && newIn <= 10) {

							infonewnum = "" + infonum;
						} else {

							infonewnum = "10+";
						}

						infoisnull = "1";
					}

					// 刷新infonum字段信息
					FlagEntity flagEntity = new FlagEntity();

					flagEntity.setInfonum(jsonOb.optString("infonum", ""));

					flagEntity.setType("10");

					flagEntity.setId(resourceid);

					// getString throws when flag is absent, so an infonum without a flag sends the
					// whole response to the failure path.
					flagEntity.setFlag(jsonOb.getString("flag"));

					// A non-empty cached flag means a row already exists, so it is updated in
					// place rather than saved again.
					if (!StringUtils.isEmpty(oldflag)) {

						dbManager.update(flagEntity, WhereBuilder.b("id", "=", resourceid).and("type", "=", "10"));
					} else {

						dbManager.save(flagEntity);
					}
				}

				// 处理缓存标记
				if (!jsonOb.isNull("flag")) {

					// When saveFlag returns false, the on-disk cache file named after the resource
					// is deleted.
					boolean b = flag.saveFlag(resourceid, "10", jsonOb.optString("flag", ""));

					// 更新缓存
					if (!b) {

						FileNameUtil.deleteFile(PlatformConfig.DATA_CACHE_PATH + resourceid);
					}
				}

				// Type 1 requests replace the cache. The old tags and the items marked "t" for
				// this resource are removed here, and the new ones are saved in the tag loop.
				if (requestType == 1) {

					dbManager.delete(CardTagEntity.class,
							WhereBuilder.b("resourceid", "=", resourceid));

					dbManager.delete(InfoListEntity.class, WhereBuilder
							.b("resourceid", "=", resourceid).and("mack", "=",
									"t"));
				}

				// 解析数据
				if (!jsonOb.isNull("tag")) {

					ArrayList<CardListItem> cardlist = new ArrayList<CardListItem>();

					JSONArray jsonTags = jsonOb.getJSONArray("tag");

					for (int i = 0; i < jsonTags.length(); i++) {

						JSONObject jsontag = jsonTags.getJSONObject(i);

						CardTagEntity tagEntity = new CardTagEntity();

						tagEntity.setResourceid(resourceid);

						tagEntity.setResname(resname);

						tagEntity.setTagid(jsontag.optString("tagid", ""));

						tagEntity.setTagname(jsontag.optString("tagname", ""));

						tagEntity.setTime(jsontag.optString("time", ""));

						tagEntity.setOrderid(jsontag.optInt("orderid"));

						tagEntity.setShowtype(jsontag.optInt("showtype"));

						// resourcetitle holds a JSON array as text. A missing value gives an empty
						// string, whose parse throws and fails the whole response.
						JSONArray jsonInfos = new JSONArray(jsontag.optString("resourcetitle"));

						// A tag with no items produces no rows and is not cached.
						if (jsonInfos != null && jsonInfos.length() > 0) {

							ArrayList<InfoListEntity> infoList = new ArrayList<InfoListEntity>();

							for (int j = 0; j < jsonInfos.length(); j++) {

								JSONObject jsonInfo = new JSONObject(jsonInfos.get(j).toString());

								InfoListEntity infoEntity = new InfoListEntity();

								// The "t" mark is what both the type 1 delete above and
								// CardListLoadThread's query select on.
								infoEntity.setMack("t");

								infoEntity.setResourceId(resourceid);

								infoEntity.setResName(resname);

								infoEntity.setTagid(tagEntity.getTagid());

								infoEntity.setInfoId(jsonInfo.optString("titleid"));

								infoEntity.setInfotitle(jsonInfo.optString("titletext"));

								// Spaces are stripped from the subtitle. In the image URL below,
								// "_source" is replaced with "_middle".
								infoEntity.setTitleSubtext(jsonInfo.optString("titlesubtext").replaceAll(" ", ""));

								infoEntity.setTime(jsonInfo.optString("time"));

								infoEntity.setSource(jsonInfo.optString("source"));

								infoEntity.setOrderId(jsonInfo.optInt("orderid", 0));

								infoEntity.setImageurl(jsonInfo.optString("imageurl").replaceAll("_source", "_middle"));

								infoEntity.setUrl(jsonInfo.optString("url"));

								infoEntity.setTopId(jsonInfo.optInt("topid", 0));

								infoEntity.setPoiLocation(jsonInfo.optString("poilocation"));

								infoEntity.setPoitype(jsonInfo.optString("poitype"));

								infoEntity.setAddress(jsonInfo.optString("address"));

								infoEntity.setInfoType(jsonInfo.optString("infotype"));

								infoEntity.setListType(jsonInfo.optString("listtype"));

								infoEntity.setZtid(jsonInfo.optString("ztid"));

								infoEntity.setZname(jsonInfo.optString("zname"));
								
								infoEntity.setCommentcount(jsonInfo.optInt("commentcount",0));
								
								infoEntity.setIscomment(jsonInfo.optInt("iscomment",1));

								infoList.add(infoEntity);
							}

							// Rows are appended tag by tag in response order.
							cardlist.addAll(buildCardList(tagEntity, infoList));

							// ----------------缓存处理------------
							if (requestType == 1) {

								// The tag and its items are stored only for type 1, after the old
								// rows were deleted above.
								dbManager.save(tagEntity);

								dbManager.saveAll(infoList);
							}
						}
					}

					Bundle bundle = new Bundle();

					bundle.putString("infonewnum", infonewnum);

					bundle.putString("infoisnull", infoisnull);

					bundle.putSerializable("infolist", cardlist);

					Message msg = new Message();

					// Success messages reuse REQUEST_CODE as their what value. They carry the rows
					// under "infolist" together with the two badge strings.
					msg.what = CardInfoListModel.REQUEST_CODE;
					
					msg.setData(bundle);

					handler.sendMessage(msg);
				}
			}

		} catch (Exception e) {

			// JSON, number-format and database errors all end here alike.
			e.printStackTrace();

			ToastManager.getInstance().show(context.getString(R.string.server_error), context);

			Message msg = new Message();

			msg.what = com.eldero.android.product.api.AppConfig.MSG_FAILURE;

			handler.sendMessage(msg);
		}
	}

	/**
	 * Same grouping as CardInfoListModel.buildCardList. Here a single item is appended rather than
	 * inserted at index 0, which gives the same one-row list. Example with 7 items: the header
	 * holds items 0 to 2, then 3, 4 and 5 are type 2 and 6 is type 4.
	 */
	public ArrayList<CardListItem> buildCardList(CardTagEntity tagEntity, java.util.ArrayList<InfoListEntity> cardInfoList) {
		ArrayList<CardListItem> resultList = new ArrayList<CardListItem>();

		ArrayList<InfoListEntity> headerInfoList = new ArrayList<InfoListEntity>();

		if (cardInfoList.size() == 1) {

			CardListItem item1 = new CardListItem();

			item1.setTagEntity(tagEntity);

			item1.setInfoEntity(cardInfoList.get(0));

			item1.setItemType(3);

			resultList.add(item1);
		} else {
			if (cardInfoList.size() > 1 && cardInfoList.size() <= 4) {
				// 构建头部信息
				for (int i = 0; i < cardInfoList.size(); i++) {

					if (i == 0) {

						headerInfoList.add(cardInfoList.get(0));
					} else {
						CardListItem item = new CardListItem();

						item.setTagEntity(tagEntity);

						item.setInfoEntity(cardInfoList.get(i));

						if (i == cardInfoList.size() - 1) {

							item.setItemType(4);
						} else {

							item.setItemType(2);
						}

						resultList.add(item);
					}
				}

			} else if (cardInfoList.size() == 5) {
				// 构建头部信息
				for (int i = 0; i < cardInfoList.size(); i++) {

					if (i <= 1) {

						headerInfoList.add(cardInfoList.get(i));
					} else {

						CardListItem item = new CardListItem();

						item.setTagEntity(tagEntity);

						item.setInfoEntity(cardInfoList.get(i));

						if (i == cardInfoList.size() - 1) {

							item.setItemType(4);
						} else {

							item.setItemType(2);
						}

						resultList.add(item);
					}
				}
			} else if (cardInfoList.size() >= 6) {
				// 构建头部信息
				for (int i = 0; i < cardInfoList.size(); i++) {

					if (i <= 2) {

						headerInfoList.add(cardInfoList.get(i));
					} else {

						CardListItem item = new CardListItem();

						item.setTagEntity(tagEntity);

						item.setInfoEntity(cardInfoList.get(i));

						if (i == cardInfoList.size() - 1) {

							item.setItemType(4);
						} else {

							item.setItemType(2);
						}

						resultList.add(item);
					}
				}

			}

			CardListItem headItem = new CardListItem();

			headItem.setTagEntity(tagEntity);

			headItem.setItemType(1);

			headItem.setInfoList(headerInfoList);

			resultList.add(0, headItem);
		}

		return resultList;
	}
}
