/*
 * Parses one page of the offline resource listing on its own thread and writes every title it
 * finds into OfflineInfoStore, inserting or updating by title id. Several threads started by
 * ResourceFetcher.fetch share the same owner: each may overwrite owner.isNext, and each completed
 * run increments owner.parsedPages under a lock on the owner. The run whose increment makes the
 * count equal total sends message 999, so the order in which pages finish does not matter. A page
 * that is "outime" or fails to parse is not counted.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.control.service;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.eldero.android.product.components.independent.offlineDownLoad.dao.OfflineDownloadDao;
import com.eldero.android.product.components.independent.offlineDownLoad.dao.OfflineInfoStore;
import com.eldero.android.product.components.independent.offlineDownLoad.model.entity.OfflineInfoEntity;

/**
 * Parses one page of offline resources off the main thread and stores each title, then signals the
 * handler once every page has been parsed.
 */
class ParseThread extends Thread {
	
	/**
	 * Receives only the single completion message, not one per page.
	 */
	private Handler handler;

    final ResourceFetcher owner;
    final String json;
    final int index;
    final int total;

    ParseThread(ResourceFetcher owner, String paramStr, int index, int total, Handler handler) {
        this.owner = owner;
        this.json = paramStr;
        this.index = index;
        this.total = total;
        this.handler = handler;
    }

    @Override
    public void run() {
        // This literal skips the page entirely: nothing is stored and parsedPages is not
        // incremented.
        if (!"outime".equals(json)) {
            try {
                JSONObject jSONObject = new JSONObject(json);
                if (!jSONObject.isNull("resource")) {
                    JSONArray jsonArray = jSONObject.getJSONArray("resource");
                    // isNext changes only when the key is present: "1" sets it true, any other
                    // value false; a missing "isnext" leaves the value written by an earlier
                    // page's thread.
                    if(!jSONObject.isNull("isnext")) {
                        String isnext = jSONObject.getString("isnext");
                        if("1".equals(isnext)) {
                            owner.isNext = true;
                        } else {
                            owner.isNext = false;
                        }
                    }
                    if (jsonArray != null && jsonArray.length() > 0) {
                        OfflineDownloadDao dao = new OfflineDownloadDao(owner.activity);
                        OfflineInfoStore offlineListStore = new OfflineInfoStore(owner.activity);
                        OfflineInfoEntity item;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Null or empty elements are skipped without failing the page.
                            if(jsonArray.get(i) == null || jsonArray.get(i).toString().length() == 0){
                                continue;
                            }
                            JSONObject listInfo = new JSONObject(jsonArray.get(i).toString());
                            // One entity per resource; a resource without "resourcetitle" gets an
                            // entity that is never stored.
                            item = new OfflineInfoEntity();
                            if (!listInfo.isNull("resourceid")) {
                                // getInt throws JSONException for a non-numeric id, which abandons
                                // the rest of the page and its completion count.
                                item.setResourceId(listInfo.getInt("resourceid"));
                            }
                            if (!listInfo.isNull("resname")) {
                                item.setResName(listInfo.getString("resname"));
                            }
                            if (!listInfo.isNull("flag")){
                                item.setFlag(listInfo.getString("flag"));
                            }

                            if (!listInfo.isNull("resourcetitle")) {
                            	String  resourcetitle = listInfo.getString("resourcetitle");
                            	// The titles arrive as a string holding a JSON array, so that
                            	// string is parsed a second time.
                            	JSONArray resourcetitleArray = new JSONArray(resourcetitle);
                            	if(resourcetitleArray != null && resourcetitleArray.length() > 0) {
                            		for (int j = 0; j < resourcetitleArray.length(); j++) {
                                		// The same item is reused for every title of this
                                		// resource, and each field is set only when its key is
                                		// present, so a title lacking, say, "url" keeps the url of
                                		// the title before it. The resource-level id, name and
                                		// flag stay the same for all titles.
                                		JSONObject resourcetitlelistInfo = new JSONObject(resourcetitleArray.get(j).toString());
	                            		if (!resourcetitlelistInfo.isNull("titleid")) {
	                                        item.setTitleId(resourcetitlelistInfo.getString("titleid"));
	                                    }
	                                    if (!resourcetitlelistInfo.isNull("titletext")) {
	                                        item.setTitle(resourcetitlelistInfo.getString("titletext"));
	                                    }
	                                    if (!resourcetitlelistInfo.isNull("titlesubtext")) {
	                                        // "titlesubtext" feeds two setters: this one stores it
	                                        // with every space removed, setContent below stores it
	                                        // unchanged.
	                                        item.setTitleSubTextTrimmed(resourcetitlelistInfo.getString("titlesubtext").replaceAll(" ", ""));
	                                    }
	                                    if (!resourcetitlelistInfo.isNull("time")) {
	                                        item.setTime(resourcetitlelistInfo.getString("time"));
	                                    }
                                        if (!resourcetitlelistInfo.isNull("orderid")) {
                                            item.setOrderId(resourcetitlelistInfo.getString("orderid"));
                                        }
	                                    if (!resourcetitlelistInfo.isNull("imageurl")) {
	                                        item.setImageUrls(resourcetitlelistInfo.getString("imageurl"));
	                                    }
	                                    if (!resourcetitlelistInfo.isNull("url")) {
	                                        item.setUrl(resourcetitlelistInfo.getString("url"));
	                                    }
	                                    if (!resourcetitlelistInfo.isNull("topid")) {
	                                        item.setTopId(resourcetitlelistInfo.getString("topid"));
	                                    }
	                                    if (!resourcetitlelistInfo.isNull("poilocation")) {
	                                        item.setPoiLocation(resourcetitlelistInfo.getString("poilocation"));
	                                    }
	                                    if(!resourcetitlelistInfo.isNull("poitype")){
                                            item.setPoiType(resourcetitlelistInfo.getInt("poitype"));
                                        }
	                                    if (!resourcetitlelistInfo.isNull("titlesubtext")) {
	                                        item.setContent(resourcetitlelistInfo.getString("titlesubtext"));
	                                    }
	                                    if (!resourcetitlelistInfo.isNull("address")) {
	                                        item.setAddress(resourcetitlelistInfo.getString("address"));
	                                    }
	                                    if(!resourcetitlelistInfo.isNull("listtype")) {
                                            item.setPicStyle(resourcetitlelistInfo.getString("listtype"));
                                        } 
	                                    // Keyed by the title id as a string; a title already
	                                    // stored is overwritten with the new values.
	                                    if (!offlineListStore.contains(String.valueOf(item.getTitleId()))) {
                                            offlineListStore.insert(item);
                                        } else {
                                        	offlineListStore.update(item);
                                        }
                                    }
	                            }
                            } 
                        }
                    }
                } else {
                    // A page without "resource" ends paging but still counts toward the total.
                    owner.isNext = false;
                }

                // every page has been parsed, whichever thread finishes last: notify the caller
                synchronized (owner) {
                    // Incrementing and comparing inside the lock lets at most one thread see the
                    // count reach total; with total 3, only the third page to finish gets 3 and
                    // sends the message. The count is not reset here, so it has to start at zero
                    // for each batch.
                    if (++owner.parsedPages == total) {
                        Message msg = new Message();
                        msg.what = 999;
                        handler.sendMessage(msg);
                    }
                }
            } catch (JSONException e) {
                // On a parse error the page is not counted and no message is sent.
                e.printStackTrace();
            }
        }
    }
}
