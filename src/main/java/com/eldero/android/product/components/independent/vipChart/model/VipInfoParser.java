/*
 * Turns the server's JSON into VipInfoListEntity objects for the live-chat model. parseInfoList
 * builds one entity for each element of "infolist". It marks an entity read when the shared
 * database holds a VipChatInfoReadEntity row with the same id, and it posts the list to the given
 * Handler itself. parseInfoDetail returns a single entity instead. Both methods catch their parse
 * errors: the list path shows a toast and posts AppConfig.MSG_ERROR, and the detail path returns
 * whatever it had filled in.
 */
package com.eldero.android.product.components.independent.vipChart.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.FlagStore;
import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipInfoParser {

	private Context context;
	private DbUtils dbManager;

	public VipInfoParser(Context context, DbUtils dbManager) {
		this.context = context;
		this.dbManager = dbManager;
	}

	/**
	 * 解析列表 显示是否已读
	 */
	public void parseInfoList(String str, Handler handler, int type, int requestCode) {
		Log.i("fpp123","1122222221requestCode"+requestCode);
		// This list stays empty, and is still posted with what = requestCode, when "infolist" is
		// absent or empty.
		List<VipInfoListEntity> datalist = new ArrayList<VipInfoListEntity>();
		FlagStore flagStore = new FlagStore(context, dbManager);
		JSONObject jsonobj;
		try {
			jsonobj = new JSONObject(str);
			JSONArray jsonArr = jsonobj.optJSONArray("infolist");
			if (jsonArr!= null && jsonArr.length()>0) {
				for(int i=0;i<jsonArr.length();i++){
					VipInfoListEntity infoListEntity=new VipInfoListEntity();
					// Each element is parsed again from its text; an element that is not an object
					// throws and sends the whole call to the error branch.
					JSONObject Obj=new JSONObject(jsonArr.get(i).toString());
					infoListEntity.setInfoId(Obj.optString("id",""));
					infoListEntity.setInfotitle(Obj.optString("title",""));
					infoListEntity.setTitleSubtext(Obj.optString("subtext","").replaceAll(" ", ""));
					infoListEntity.setTime(Obj.optString("time", ""));
					// For images, each "_source" in the URL becomes "_middle", e.g. a_source.jpg
					// gives a_middle.jpg; spaces in subtext are removed the same way.
					infoListEntity.setImageurl(Obj.optString("imgurl","").replaceAll("_source", "_middle"));
					infoListEntity.setInfoType(Obj.optString("type",""));
					infoListEntity.setImageurlattr(Obj.optString("imgarr","").replaceAll("_source", "_middle"));
					infoListEntity.setVideourl(Obj.optString("video", ""));
					//显示是否已读
					VipChatInfoReadEntity infoRead;
					// Only the presence of a row counts. A database exception here drops the whole
					// list and posts MSG_ERROR.
					infoRead = dbManager.findById(VipChatInfoReadEntity.class,
							infoListEntity.getInfoId());
					if(infoRead != null) {
						infoListEntity.setRead(true);
					}else {
						infoListEntity.setRead(false);
					}

					datalist.add(infoListEntity);

				}
			}
			Message msg = new Message();
			msg.what = requestCode;
			msg.obj = datalist;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			ToastManager.getInstance().show(
					context.getString(R.string.server_error), context);
			Message msg = new Message();
			msg.what = AppConfig.MSG_ERROR;
			handler.sendMessage(msg);
		}
	}
	/**
	 * 解析内容
	 */
	public VipInfoListEntity parseInfoDetail(String str) {
		// One entity is filled from every element in turn, so later elements overwrite earlier
		// fields and the last element that has "pics" sets the image list.
		VipInfoListEntity infoListEntity = new VipInfoListEntity();

		try {
			JSONObject jsonobj = new JSONObject(str);
			// getJSONArray throws when "infolist" is missing, so the catch returns the still-empty
			// entity.
			JSONArray jsonArr = jsonobj.getJSONArray("infolist");
			if (jsonArr!=null && jsonArr.length()>0) {
				for(int i=0;i<jsonArr.length();i++){

					JSONObject Obj=jsonArr.getJSONObject(i);
					// The big image URL is kept as sent, without the "_middle" rewrite the list
					// applies.
					infoListEntity.setImageurl(Obj.optString("bigimg",""));
					infoListEntity.setNumber(Obj.optString("number",""));
					infoListEntity.setVideourl(Obj.optString("video", ""));
					infoListEntity.setTitleSubtext(Obj.optString("subtext","").replaceAll(" ", ""));
					infoListEntity.setInfoType(Obj.optString("type",""));
					infoListEntity.setTime(Obj.optString("time",""));

					//pics集合
					if(!Obj.isNull("pics")){
						List<String[]> Allimgurls = new ArrayList<String[]>();
						JSONArray pics=Obj.getJSONArray("pics");
						for(int j=0;j<pics.length();j++){
							// Each picture becomes a three-slot array: picUrl, titleText and
							// titleSubtext, with "" for a missing key.
							String[] imgurl_text = new String[3];
							JSONObject pic=pics.getJSONObject(j);
							String ImgUrl=pic.optString("picUrl","");
							String titletext =pic.optString("titleText","");
							String titlesubtext =pic.optString("titleSubtext","");
							imgurl_text[0]=ImgUrl;
							imgurl_text[1]=titletext;
							imgurl_text[2]=titlesubtext;
							Allimgurls.add(imgurl_text);
						}
						infoListEntity.setImgurls(Allimgurls);
					}
				}
			}
		} catch (Exception e) {
			// The caller gets the fields set before the failure.
			e.printStackTrace();

		}
		return infoListEntity;
	}


}
