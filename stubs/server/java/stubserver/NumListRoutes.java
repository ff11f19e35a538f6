package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone directory over contacts.json ({groups:[{cateid, parid, name, picurl}], entries:[{id, cateid,
 * classname, classpic, fixedphone, mobilephone, email, url, detail, location}]}):
 * cateVersion.jsp lists the groups whose parid is the request's cateid ("0" for the top), each with
 * haschild "1" when groups hang below it; cateList.jsp pages the entries of one group and keywordList.jsp
 * the entries whose name or numbers hold the keyword (pagenum from 1, pagesize); cate.jsp answers one
 * entry by its id. No contacts.json: every request fails.
 */
class NumListRoutes {

    static final String[] ENTRY = {"id", "classname", "classpic", "fixedphone", "mobilephone", "email", "url", "detail", "location"};

    static void register(final StubServer s) {
        s.route("cateVersion", req -> {
            String data = s.data("contacts");
            if (data == null) {
                return null;
            }
            JSONArray groups = new JSONObject(data).getJSONArray("groups");
            JSONArray list = new JSONArray();
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                if (req.param("cateid", "0").equals(group.optString("parid"))) {
                    boolean hasChild = false;
                    for (int j = 0; j < groups.length(); j++) {
                        hasChild |= group.optString("cateid").equals(groups.getJSONObject(j).optString("parid"));
                    }
                    list.put(new JSONObject().put("cateid", group.optString("cateid")).put("name", group.optString("name"))
                            .put("picurl", group.optString("picurl")).put("haschild", hasChild ? "1" : "0"));
                }
            }
            return new JSONObject().put("list", list).toString();
        });
        s.route("cateList", req -> {
            String data = s.data("contacts");
            if (data == null) {
                return null;
            }
            List<JSONObject> found = new ArrayList<JSONObject>();
            JSONArray entries = new JSONObject(data).getJSONArray("entries");
            for (int i = 0; i < entries.length(); i++) {
                if (req.param("cateid", "").equals(entries.getJSONObject(i).optString("cateid"))) {
                    found.add(entries.getJSONObject(i));
                }
            }
            return page(found, req);
        });
        s.route("keywordList", req -> {
            String data = s.data("contacts");
            if (data == null) {
                return null;
            }
            String keyword = req.param("keyword", "");
            List<JSONObject> found = new ArrayList<JSONObject>();
            JSONArray entries = new JSONObject(data).getJSONArray("entries");
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                if (entry.optString("classname").contains(keyword) || entry.optString("fixedphone").contains(keyword)
                        || entry.optString("mobilephone").contains(keyword)) {
                    found.add(entry);
                }
            }
            return page(found, req);
        });
        s.route("cate", req -> {
            String data = s.data("contacts");
            if (data == null) {
                return null;
            }
            JSONArray entries = new JSONObject(data).getJSONArray("entries");
            for (int i = 0; i < entries.length(); i++) {
                if (req.param("cateid", "").equals(entries.getJSONObject(i).optString("id"))) {
                    return entry(entries.getJSONObject(i)).toString();
                }
            }
            return new JSONObject().put("modecode", "1").put("message", "号码不存在").toString();
        });
    }

    /** One page of entries, pagenum counted from 1. */
    static String page(List<JSONObject> found, StubServer.Request req) throws Exception {
        int size = req.intParam("pagesize", 10);
        JSONArray list = new JSONArray();
        for (int i = (req.intParam("pagenum", 1) - 1) * size; i >= 0 && i < found.size() && list.length() < size; i++) {
            list.put(entry(found.get(i)));
        }
        return new JSONObject().put("list", list).toString();
    }

    /** The fields the app reads of one entry; absent ones go out empty. */
    static JSONObject entry(JSONObject entry) throws Exception {
        JSONObject out = new JSONObject();
        for (String key : ENTRY) {
            out.put(key, entry.optString(key));
        }
        return out;
    }
}
