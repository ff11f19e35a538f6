package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Solicitations (YJZJ/*.jsp). OpinionTopic.json holds them: {key, info:[{solicitationID, titleStr, startTime,
 * endTime, state "1|2", orderid, topid, time, content}]}; OpinionList.json holds seed opinions:
 * {info:[{solicitationID, titleName, personName, opinionTime}]}.
 * OpinionTopic lists them topid desc, orderid asc, page items at a time (type 2: those after the one whose
 * orderid is the cursor); OpinionDetail gives one's title and content; OpinionList lists one's opinions, the
 * seeds and then the posted ones; OpinionSubmit stores a posted opinion of an open solicitation.
 * Without OpinionTopic.json the list and the details are not found (404).
 */
class SolicitationRoutes {

    static void register(final StubServer s) {
        s.route("OpinionTopic", req -> {
            String json = s.data("OpinionTopic");
            if (json == null) {
                return null;
            }
            JSONObject data = new JSONObject(json);
            List<JSONObject> all = sorted(data.optJSONArray("info"));
            JSONArray page = new JSONArray();
            for (JSONObject o : page(all, req)) {
                JSONObject item = new JSONObject(o.toString());
                item.remove("content");
                page.put(item);
            }
            return new JSONObject().put("key", data.optString("key", "0")).put("info", page).toString();
        });
        s.route("OpinionDetail", req -> {
            JSONObject o = topic(s, req.param("solicitationid", ""));
            return o == null ? null : new JSONObject().put("title", o.optString("titleStr")).put("content", o.optString("content")).toString();
        });
        s.route("OpinionList", req -> {
            String id = req.param("solicitationid", "");
            List<JSONObject> all = new ArrayList<JSONObject>();
            JSONArray seeds = new JSONObject(orEmpty(s.data("OpinionList"))).optJSONArray("info");
            for (int i = 0; seeds != null && i < seeds.length(); i++) {
                if (seeds.getJSONObject(i).optString("solicitationID").equals(id)) {
                    all.add(seeds.getJSONObject(i));
                }
            }
            synchronized (s) {
                for (Map<String, String> o : s.stored("solicitationOpinion")) {
                    if (o.get("solicitationId").equals(id)) {
                        all.add(new JSONObject(o));
                    }
                }
            }
            JSONArray page = new JSONArray();
            for (int i = 0; i < all.size(); i++) {
                all.set(i, new JSONObject().put("titleName", all.get(i).optString("titleName"))
                        .put("personName", all.get(i).optString("personName")).put("opinionTime", all.get(i).optString("opinionTime"))
                        .put("orderid", String.valueOf(i + 1)).put("topid", "0").put("time", all.get(i).optString("opinionTime")));
            }
            for (JSONObject o : page(all, req)) {
                page.put(o);
            }
            return new JSONObject().put("info", page).toString();
        });
        s.route("OpinionSubmit", req -> {
            JSONObject topic = topic(s, req.param("solicitationId", ""));
            String message = null;
            if (topic == null) {
                message = "该征集不存在";
            } else if ("2".equals(topic.optString("state"))) {
                message = "该征集已结束";
            } else if (req.param("titleName", "").trim().isEmpty() || req.param("personName", "").trim().isEmpty()
                    || req.param("content", "").trim().isEmpty()) {
                message = "标题、姓名和内容不能为空";
            }
            if (message != null) {
                return new JSONObject().put("result", "false").put("message", message).toString();
            }
            Map<String, String> o = new HashMap<String, String>();
            for (String key : new String[]{"solicitationId", "titleName", "personName", "email", "content"}) {
                o.put(key, req.param(key, ""));
            }
            o.put("opinionTime", new SimpleDateFormat("yyyyMMdd").format(new Date()));
            synchronized (s) {
                s.stored("solicitationOpinion").add(o);
            }
            return new JSONObject().put("result", "true").put("message", "提交成功").toString();
        });
    }

    private static JSONObject topic(StubServer s, String id) throws Exception {
        JSONArray all = new JSONObject(orEmpty(s.data("OpinionTopic"))).optJSONArray("info");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.getJSONObject(i).optString("solicitationID").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The items of a list reply: topid (a number) descending, then orderid ascending. */
    static List<JSONObject> sorted(JSONArray items) throws Exception {
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (int i = 0; items != null && i < items.length(); i++) {
            all.add(items.getJSONObject(i));
        }
        Collections.sort(all, (a, b) -> a.optInt("topid") != b.optInt("topid") ? b.optInt("topid") - a.optInt("topid")
                : a.optInt("orderid") - b.optInt("orderid"));
        return all;
    }

    /** One page ("page" = its size): type 1 from the start, type 2 after the item whose orderid is the cursor. */
    static List<JSONObject> page(List<JSONObject> all, StubServer.Request req) {
        int from = 0;
        if (req.intParam("type", 1) == 2) {
            String after = req.param("orderid", "");
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).optString("orderid").equals(after)) {
                    from = i + 1;
                }
            }
        }
        return all.subList(Math.min(from, all.size()), Math.min(from + req.intParam("page", 20), all.size()));
    }

    static String orEmpty(String json) {
        return json == null ? "{}" : json;
    }
}
