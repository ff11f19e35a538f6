package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Info lists over articles.json ({resources:[{resourceid,resname}], tags:[...], articles:[...]}),
 * the one article data set the list, search, message and article replies share:
 * orderList.jsp pages one column (topid desc then orderid, or time desc for ordertype 2) after the
 * cursor of the last row, resourceOrder.jsp pages a card column's tags after the last tag's orderid,
 * keywordSearch.jsp finds the keyword in titles and summaries, sendTime.jsp pages the articles that
 * carry a sendtime, newest first, and resourceTitle.jsp answers one article (titleid, or the first
 * of the column when titleid is empty). A column's infonum is its article count, its flag follows it.
 */
class InfoListRoutes {

    /** The item fields the list parsers read. */
    static final String[] ITEM = {"titleid", "titletext", "titlesubtext", "time", "source", "orderid", "imageurl", "url",
            "topid", "poilocation", "poitype", "address", "infotype", "listtype", "ztid", "zname", "commentcount", "iscomment"};

    static void register(final StubServer s) {
        s.route("orderList", req -> {
            JSONObject data = new JSONObject(s.data("articles"));
            String resourceId = req.param("resourceid", "");
            List<JSONObject> all = articles(data, resourceId);
            final boolean byTime = req.intParam("ordertype", 1) == 2;
            Collections.sort(all, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    if (byTime) {
                        return b.optString("time").compareTo(a.optString("time"));
                    }
                    int top = b.optInt("topid") - a.optInt("topid");
                    return top != 0 ? top : a.optInt("orderid") - b.optInt("orderid");
                }
            });
            int from = 0;
            if (req.intParam("type", 1) == 2) {
                for (int i = 0; i < all.size(); i++) {
                    JSONObject a = all.get(i);
                    boolean last = byTime ? a.optString("time").equals(req.param("time", ""))
                            : String.valueOf(a.optInt("topid")).equals(req.param("topid", ""))
                            && String.valueOf(a.optInt("orderid")).equals(req.param("orderid", ""));
                    if (last) {
                        from = i + 1;
                    }
                }
            }
            JSONArray page = new JSONArray();
            for (int i = from; i < all.size() && page.length() < req.intParam("page", 20); i++) {
                page.put(item(all.get(i)));
            }
            JSONObject resource = new JSONObject().put("resourceid", resourceId).put("resname", resname(data, resourceId))
                    .put("infonum", String.valueOf(all.size())).put("flag", "v" + all.size()).put("resourcetitle", page);
            return new JSONObject().put("resource", new JSONArray().put(resource)).toString();
        });
        s.route("resourceOrder", req -> {
            JSONObject data = new JSONObject(s.data("articles"));
            String resourceId = req.param("resourceid", "");
            int after = req.intParam("type", 1) == 2 ? req.intParam("orderid", 0) : Integer.MIN_VALUE;
            List<JSONObject> all = articles(data, resourceId);
            List<JSONObject> tags = new ArrayList<JSONObject>();
            JSONArray allTags = data.optJSONArray("tags");
            for (int i = 0; allTags != null && i < allTags.length(); i++) {
                JSONObject tag = allTags.getJSONObject(i);
                if (resourceId.equals(tag.optString("resourceid")) && tag.optInt("orderid") > after) {
                    tags.add(tag);
                }
            }
            Collections.sort(tags, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return a.optInt("orderid") - b.optInt("orderid");
                }
            });
            JSONArray page = new JSONArray();
            for (int i = 0; i < tags.size() && page.length() < req.intParam("page", 20); i++) {
                JSONObject tag = tags.get(i);
                JSONArray items = new JSONArray();
                for (JSONObject a : all) {
                    if (tag.optString("tagid").equals(a.optString("tagid"))) {
                        items.put(item(a));
                    }
                }
                page.put(new JSONObject().put("tagid", tag.optString("tagid")).put("tagname", tag.optString("tagname"))
                        .put("time", tag.optString("time")).put("orderid", tag.optInt("orderid"))
                        .put("showtype", tag.optInt("showtype")).put("resourcetitle", items));
            }
            return new JSONObject().put("resourceid", resourceId).put("resname", resname(data, resourceId))
                    .put("infonum", String.valueOf(all.size())).put("flag", "v" + all.size()).put("tag", page).toString();
        });
        s.route("keywordSearch", req -> {
            JSONObject data = new JSONObject(s.data("articles"));
            String keyword = req.param("keyword", "");
            String resourceId = req.param("resourceid", "");
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject a : articles(data, null)) {
                if ((resourceId.isEmpty() || resourceId.equals(a.optString("resourceid")))
                        && (a.optString("titletext").contains(keyword) || a.optString("titlesubtext").contains(keyword))) {
                    found.add(a);
                }
            }
            int size = req.intParam("num", 20);
            JSONArray page = new JSONArray();
            for (int i = (req.intParam("page", 1) - 1) * size; i < found.size() && page.length() < size; i++) {
                page.put(item(found.get(i)).put("resourceid", found.get(i).optString("resourceid"))
                        .put("resname", resname(data, found.get(i).optString("resourceid"))));
            }
            return new JSONObject().put("resource", new JSONArray().put(new JSONObject().put("resourcetitle", page))).toString();
        });
        s.route("sendTime", req -> {
            JSONObject data = new JSONObject(s.data("articles"));
            String before = req.param("sendtime", "");
            List<JSONObject> sent = new ArrayList<JSONObject>();
            for (JSONObject a : articles(data, null)) {
                String time = a.optString("sendtime");
                if (!time.isEmpty() && (before.isEmpty() || time.compareTo(before) < 0)) {
                    sent.add(a);
                }
            }
            Collections.sort(sent, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return b.optString("sendtime").compareTo(a.optString("sendtime"));
                }
            });
            JSONArray page = new JSONArray();
            for (int i = 0; i < sent.size() && page.length() < req.intParam("page", 20); i++) {
                JSONObject a = sent.get(i);
                page.put(item(a).put("resourceid", a.optString("resourceid")).put("resname", resname(data, a.optString("resourceid")))
                        .put("sendtime", a.optString("sendtime")));
            }
            JSONObject resource = new JSONObject().put("flag", "v" + sent.size()).put("resourcetitle", page);
            return new JSONObject().put("resource", new JSONArray().put(resource)).toString();
        });
        s.route("resourceTitle", req -> {
            JSONObject data = new JSONObject(s.data("articles"));
            String titleId = req.param("titleid", "");
            for (JSONObject a : articles(data, titleId.isEmpty() ? req.param("resourceid", "") : null)) {
                if (titleId.isEmpty() || titleId.equals(a.optString("titleid"))) {
                    return item(a).put("resourceid", a.optString("resourceid")).put("resname", resname(data, a.optString("resourceid")))
                            .put("subtitle", a.optString("titlesubtext")).toString();
                }
            }
            return new JSONObject().put("modecode", "1").put("message", "信息不存在").toString();
        });
    }

    /** The articles of one column in file order, or every article when resourceId is null. */
    static List<JSONObject> articles(JSONObject data, String resourceId) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray all = data.getJSONArray("articles");
        for (int i = 0; i < all.length(); i++) {
            if (resourceId == null || resourceId.equals(all.getJSONObject(i).optString("resourceid"))) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    static String resname(JSONObject data, String resourceId) throws JSONException {
        JSONArray resources = data.optJSONArray("resources");
        for (int i = 0; resources != null && i < resources.length(); i++) {
            if (resourceId.equals(resources.getJSONObject(i).optString("resourceid"))) {
                return resources.getJSONObject(i).optString("resname");
            }
        }
        return "";
    }

    /** The list fields of one article; absent text fields go out empty, iscomment defaults to 1. */
    static JSONObject item(JSONObject article) throws JSONException {
        JSONObject item = new JSONObject();
        for (String key : ITEM) {
            item.put(key, article.has(key) ? article.get(key) : "iscomment".equals(key) ? (Object) 1
                    : "orderid".equals(key) || "topid".equals(key) || "commentcount".equals(key) ? (Object) 0 : "");
        }
        return item;
    }
}
