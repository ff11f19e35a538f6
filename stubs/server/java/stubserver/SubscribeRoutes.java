package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subscriptions: the classes (flagOnly.json, {"classify":[...]}) and resources (flagOnlyAlt.json,
 * {"resource":[...]} with classid) come from the data files as they are. resourceLogin.jsp changes
 * one user's subscription of a resource (type 1 subscribe, 2 unsubscribe, 3 pin, 4 unpin) and
 * loginIdAlt.jsp lists that user's subscribed resources with their topid (0 = not pinned).
 */
class SubscribeRoutes {

    static void register(final StubServer s) {
        s.route("resourceLogin", req -> {
            String loginId = req.param("loginid", "");
            String resId = req.param("resourceid", "");
            int type = req.intParam("type", 0);
            if (resource(s, resId) == null) {
                return UserRoutes.result("false", "栏目不存在").toString();
            }
            synchronized (s) {
                Map<String, String> sub = subscription(s, loginId, resId);
                if (type == 1 && sub == null) {
                    sub = new HashMap<String, String>();
                    sub.put("loginid", loginId);
                    sub.put("resourceid", resId);
                    sub.put("topid", "0");
                    s.stored("subscription").add(sub);
                } else if (type == 2 && sub != null) {
                    s.stored("subscription").remove(sub);
                    sub = null;
                } else if ((type == 3 || type == 4) && sub == null) {
                    return UserRoutes.result("false", "尚未订阅").toString();
                } else if (type == 3) {
                    int top = 0;
                    for (Map<String, String> m : s.stored("subscription")) {
                        top = Math.max(top, Integer.parseInt(m.get("topid")));
                    }
                    sub.put("topid", String.valueOf(top + 1));
                } else if (type == 4) {
                    sub.put("topid", "0");
                }
                return UserRoutes.result("true", "").put("topid", sub == null ? 0 : Integer.parseInt(sub.get("topid")))
                        .toString();
            }
        });
        s.route("loginIdAlt", req -> {
            JSONArray list = new JSONArray();
            synchronized (s) {
                for (Map<String, String> sub : s.stored("subscription")) {
                    JSONObject res = resource(s, sub.get("resourceid"));
                    if (sub.get("loginid").equals(req.param("loginid", "")) && res != null) {
                        list.put(new JSONObject(res.toString()).put("topid", Integer.parseInt(sub.get("topid"))));
                    }
                }
            }
            return new JSONObject().put("resource", list).toString();
        });
    }

    private static JSONObject resource(StubServer s, String resId) throws Exception {
        String json = s.data("flagOnlyAlt");
        JSONArray all = new JSONObject(json == null ? "{}" : json).optJSONArray("resource");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.getJSONObject(i).optString("resourceid").equals(resId)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static Map<String, String> subscription(StubServer s, String loginId, String resId) {
        List<Map<String, String>> subs = new ArrayList<Map<String, String>>(s.stored("subscription"));
        for (Map<String, String> sub : subs) {
            if (sub.get("loginid").equals(loginId) && sub.get("resourceid").equals(resId)) {
                return sub;
            }
        }
        return null;
    }
}
