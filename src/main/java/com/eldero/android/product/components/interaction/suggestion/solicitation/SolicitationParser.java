/*
 * Turns JSON strings from the suggestion service into model objects. saveFromJson writes list
 * items into the xUtils database, and a key kept as "ideakey" in the "flags" preferences decides
 * when old rows are wiped first. parseDetail, parseOpinions and parseMessage only return parsed
 * values and store nothing. Each method catches and prints parse errors, so malformed JSON yields
 * a default (an unfilled object, an empty list or "") instead of an exception. A field that is
 * absent or null in the JSON is left unset on the model.
 */
package com.eldero.android.product.components.interaction.suggestion.solicitation;

import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见征集数据解析类，处理json
 *
 */
public class SolicitationParser {
    /**
     * Used only to open the "flags" SharedPreferences in saveFromJson.
     */
    private Context context;
    /**
     * Target of saveFromJson's deletes and saves; the other methods never touch it.
     */
    private DbUtils database;

    public SolicitationParser(Context c, DbUtils db) {
        context = c;
        database = db;
    }

    /**
     * Expects an object with optional "key" and "info" members. The key check runs before the
     * items are parsed, so any wipe happens before the new rows are written.
     */
    public void saveFromJson(String data, int siteId) {
        JSONObject o = null;
        try {
            o = new JSONObject(data);
            if (!o.isNull("key")) {
                SharedPreferences sp = context.getSharedPreferences("flags", Context.MODE_PRIVATE);
                String name = "ideakey";
                String keytmp=sp.getString(name, "0");
                String key=o.getString("key");
                // The wipe needs both siteId 1 and a key that differs from the stored one, which
                // defaults to "0". For example, stored "0", incoming "17" and siteId 1 save "17"
                // and delete every SolicitationItem row. With any other siteId the rows stay and
                // the stored key is not updated.
                if(!keytmp.equals(key)&& siteId==1){
                    sp.edit().putString("ideakey", key).commit();
                    database.deleteAll(SolicitationItem.class);
                }
            }
            if (!o.isNull("info")) {
                JSONArray items = o.getJSONArray("info");
                List<SolicitationItem> list = new ArrayList<SolicitationItem>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject j = items.getJSONObject(i);
                    SolicitationItem item = new SolicitationItem();
                    if (!j.isNull("solicitationID"))
                        item.setSolicitationId(j.getString("solicitationID"));
                    if (!j.isNull("titleStr"))
                        item.setTitleStr(j.getString("titleStr"));
                    if (!j.isNull("startTime"))
                        item.setStartTime(j.getString("startTime"));
                    if (!j.isNull("endTime"))
                        item.setEndTime(j.getString("endTime"));
                    if (!j.isNull("state"))
                        item.setState(j.getString("state"));
                    if (!j.isNull("orderid"))
                        item.setOrderId(j.getString("orderid"));
                    if (!j.isNull("topid"))
                        item.setTopId(j.getString("topid"));
                    if (!j.isNull("time"))
                        item.setTime(j.getString("time"));
                    list.add(item);
                }
                // The whole page is saved in one call after every item is built. An exception
                // while parsing leaves this page unsaved, even if the wipe above has already run.
                database.saveOrUpdateAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a SolicitationDetail on every path, never null. On unparsable input its title and
     * content stay unset.
     */
    public SolicitationDetail parseDetail(String data) {
        JSONObject o = null;
        SolicitationDetail item = new SolicitationDetail();
        try {
            o = new JSONObject(data);
            if (!o.isNull("title"))
                item.setTitle(o.getString("title"));
            if (!o.isNull("content"))
                item.setContent(o.getString("content"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Reads the "info" array into SolicitationItem objects using the opinion fields (titleName,
     * opinionTime, personName) instead of the list fields that saveFromJson reads. Nothing is
     * written to the database. Items parsed before a JSON error are still returned.
     */
    public ArrayList<SolicitationItem> parseOpinions(String str) {
        ArrayList<SolicitationItem> items = new ArrayList<SolicitationItem>();
        try {
            JSONObject o = new JSONObject(str);
            if (!o.isNull("key")) {
            }
            if (!o.isNull("info")) {
                JSONArray arr = o.getJSONArray("info");
                for (int i = 0; i < arr.length(); i++) {
                    SolicitationItem item = new SolicitationItem();
                    JSONObject j = arr.getJSONObject(i);
                    if (!j.isNull("titleName"))
                        item.setTitleName(j.getString("titleName"));
                    if (!j.isNull("opinionTime"))
                        item.setOpinionTime(j.getString("opinionTime"));
                    if (!j.isNull("personName"))
                        item.setPersonName(j.getString("personName"));
                    if (!j.isNull("orderid"))
                        item.setOrderId(j.getString("orderid"));
                    if (!j.isNull("topid"))
                        item.setTopId(j.getString("topid"));
                    if (!j.isNull("time"))
                        item.setTime(j.getString("time"));
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Returns the server's "message" text, or "" when it is absent or the input cannot be parsed.
     */
    public String parseMessage(String str) {
        String message = "";
        try {
            JSONObject o = new JSONObject(str);
            if (!o.isNull("result")) {
            }
            if (!o.isNull("message"))
                message = o.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

}
