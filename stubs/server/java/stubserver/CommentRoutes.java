package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Comments: base.jsp stores a posted comment, comment.jsp lists the seed comments of comment.json
 * (each with the titleid and resourceid of its target) and the stored ones of a target newest first
 * in pages, typedTitle.jsp counts them and typedTitleAlt.jsp stores a praise of one comment
 * (titleid = the comment's id).
 * base.json may hold {"autoaudit":"false"}: posts then wait for review and are not listed.
 */
class CommentRoutes {

    static void register(final StubServer s) {
        s.route("base", req -> {
            JSONObject config = new JSONObject(orEmpty(s.data("base")));
            String autoaudit = config.optString("autoaudit", "true");
            List<Map<String, String>> posted = s.stored("comment");
            synchronized (s) {
                Map<String, String> c = new java.util.HashMap<String, String>(req.params);
                c.put("commentid", String.valueOf(nextId(s)));
                c.put("infotime", String.valueOf(System.currentTimeMillis()));
                c.put("audited", autoaudit);
                posted.add(c);
            }
            return new JSONObject().put("result", "true").put("autoaudit", autoaudit).toString();
        });
        s.route("comment", req -> {
            List<JSONObject> all = comments(s, req.param("titleid", ""), req.param("resourceid", ""), req.param("ctype", ""),
                    req.param("uuid", ""));
            int size = req.intParam("page", 20);
            int from = 0;
            if (req.intParam("type", 0) == 1) {
                String after = req.param("commentid", "0");
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).optString("commentid").equals(after)) {
                        from = i + 1;
                    }
                }
            }
            JSONArray page = new JSONArray();
            for (int i = from; i < all.size() && i < from + size; i++) {
                page.put(all.get(i));
            }
            return new JSONObject().put("infolist", page).toString();
        });
        s.route("typedTitle", req -> {
            int count = comments(s, req.param("titleid", ""), req.param("resourceid", ""), null, "").size();
            return new JSONObject().put("commentcount", String.valueOf(count)).toString();
        });
        s.route("typedTitleAlt", req -> {
            String commentId = req.param("titleid", "");
            synchronized (s) {
                if (praised(s, commentId, req.param("uuid", ""))) {
                    return new JSONObject().put("result", "false").toString();
                }
                Map<String, String> p = new java.util.HashMap<String, String>();
                p.put("commentid", commentId);
                p.put("uuid", req.param("uuid", ""));
                s.stored("praise").add(p);
            }
            return new JSONObject().put("result", "true").toString();
        });
    }

    /**
     * Seed and audited posted comments of one target (ctype null: any), newest first, with the praises
     * counted; isgood tells whether the device uuid praised it.
     */
    private static List<JSONObject> comments(StubServer s, String titleId, String resourceId, String ctype,
            String uuid) throws Exception {
        List<JSONObject> all = new ArrayList<JSONObject>();
        JSONArray seeds = new JSONObject(orEmpty(s.data("comment"))).optJSONArray("infolist");
        for (int i = 0; seeds != null && i < seeds.length(); i++) {
            JSONObject seed = seeds.getJSONObject(i);
            if (titleId.equals(seed.remove("titleid")) && resourceId.equals(seed.remove("resourceid"))) {
                all.add(seed);
            }
        }
        synchronized (s) {
            for (Map<String, String> c : s.stored("comment")) {
                if (c.get("titleid").equals(titleId) && c.get("resourceid").equals(resourceId)
                        && (ctype == null || ctype.equals(c.get("ctype"))) && "true".equals(c.get("audited"))) {
                    all.add(new JSONObject().put("commentid", c.get("commentid")).put("clienttype", c.get("clienttype"))
                            .put("context", c.get("context")).put("infotime", c.get("infotime"))
                            .put("address", c.get("address")).put("nameimage", "").put("name", c.get("lgname"))
                            .put("goodnum", "0").put("isgood", "false"));
                }
            }
            for (JSONObject c : all) {
                int praises = 0;
                for (Map<String, String> p : s.stored("praise")) {
                    if (p.get("commentid").equals(c.optString("commentid"))) {
                        praises++;
                    }
                }
                c.put("goodnum", String.valueOf(c.optInt("goodnum", 0) + praises));
                if (praised(s, c.optString("commentid"), uuid)) {
                    c.put("isgood", "true");
                }
            }
        }
        Collections.sort(all, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("infotime"), a.optLong("infotime"));
            }
        });
        return all;
    }

    private static boolean praised(StubServer s, String commentId, String uuid) {
        for (Map<String, String> p : s.stored("praise")) {
            if (p.get("commentid").equals(commentId) && p.get("uuid").equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    /** One more than the largest comment id seen, seeds included. */
    private static long nextId(StubServer s) throws Exception {
        long max = 0;
        JSONArray seeds = new JSONObject(orEmpty(s.data("comment"))).optJSONArray("infolist");
        for (int i = 0; seeds != null && i < seeds.length(); i++) {
            max = Math.max(max, seeds.getJSONObject(i).optLong("commentid"));
        }
        for (Map<String, String> c : s.stored("comment")) {
            max = Math.max(max, Long.parseLong(c.get("commentid")));
        }
        return max + 1;
    }

    static String orEmpty(String json) {
        return json == null ? "{}" : json;
    }
}
