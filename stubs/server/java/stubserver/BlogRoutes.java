package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The micro-blog feed: the posts of pagedResource.json / resourcePage.json ({"weibolist":[...]},
 * each with the resourceid of its column) of the requested column, newest first. pagedResource.jsp
 * pages by page and count; resourcePage.jsp gives the first reqnum posts (pageflag 0) or the reqnum
 * posts after lastid (pageflag 1).
 */
class BlogRoutes {

    static void register(final StubServer s) {
        s.route("pagedResource", req -> {
            List<JSONObject> all = posts(s, req.name, req.param("resourceid", ""));
            int count = req.intParam("count", 20);
            int from = (req.intParam("page", 1) - 1) * count;
            return reply(all, from, count);
        });
        s.route("resourcePage", req -> {
            List<JSONObject> all = posts(s, req.name, req.param("resourceid", ""));
            int from = 0;
            if (req.intParam("pageflag", 0) == 1) {
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).optString("weiboid").equals(req.param("lastid", ""))) {
                        from = i + 1;
                    }
                }
            }
            return reply(all, from, req.intParam("reqnum", 20));
        });
    }

    private static List<JSONObject> posts(StubServer s, String name, String resourceId) throws Exception {
        String json = s.data(name);
        if (json == null) {
            return null;
        }
        List<JSONObject> all = new ArrayList<JSONObject>();
        JSONArray list = new JSONObject(json).optJSONArray("weibolist");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject post = list.getJSONObject(i);
            if (resourceId.equals(post.remove("resourceid"))) {
                all.add(post);
            }
        }
        Collections.sort(all, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("weibotime"), a.optLong("weibotime"));
            }
        });
        return all;
    }

    private static String reply(List<JSONObject> all, int from, int size) throws Exception {
        if (all == null) {
            return null;
        }
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
            page.put(all.get(i));
        }
        return new JSONObject().put("weibolist", page).toString();
    }
}
