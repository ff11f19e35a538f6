package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feedback: default.jsp stores a posted opinion; sendTimeLogin.jsp lists the opinions of one login
 * name (the seeds of sendTimeLogin.json and the stored ones) newest first, page items at a time:
 * type 1 from the newest, type 2 those older than sendtime.
 */
class OpinionRoutes {

    static void register(final StubServer s) {
        s.route("default", req -> {
            if (req.param("content", "").trim().isEmpty()) {
                return new JSONObject().put("result", "false").put("errormsg", "内容不能为空").toString();
            }
            synchronized (s) {
                Map<String, String> o = new HashMap<String, String>();
                o.put("iid", String.valueOf(s.stored("opinion").size() + 1));
                o.put("siteid", req.param("siteid", ""));
                o.put("content", req.param("content", ""));
                o.put("contact", req.param("contact", ""));
                o.put("loginname", req.param("loginname", ""));
                o.put("createtime", String.valueOf(System.currentTimeMillis()));
                s.stored("opinion").add(o);
            }
            return new JSONObject().put("result", "true").put("errormsg", "").toString();
        });
        s.route("sendTimeLogin", req -> {
            String loginName = req.param("loginname", "");
            List<JSONObject> all = new ArrayList<JSONObject>();
            String json = s.data("sendTimeLogin");
            JSONArray seeds = new JSONObject(json == null ? "{}" : json).optJSONArray("infolist");
            for (int i = 0; seeds != null && i < seeds.length(); i++) {
                all.add(seeds.getJSONObject(i));
            }
            synchronized (s) {
                for (Map<String, String> o : s.stored("opinion")) {
                    all.add(new JSONObject(o));
                }
            }
            Collections.sort(all, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return Long.compare(b.optLong("createtime"), a.optLong("createtime"));
                }
            });
            long before = req.intParam("type", 1) == 2 ? Long.parseLong(req.param("sendtime", "0")) : Long.MAX_VALUE;
            int size = req.intParam("page", 20);
            JSONArray page = new JSONArray();
            for (JSONObject o : all) {
                if (page.length() < size && o.optString("loginname").equals(loginName) && o.optLong("createtime") < before) {
                    page.put(o);
                }
            }
            return new JSONObject().put("infolist", page).toString();
        });
    }
}
