package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Live interviews over vipchat.json ({sessions:[{id, title, subtext, time, imgurl, type, imgarr, video, bigimg,
 * number, pics:[{picUrl, titleText, titleSubtext}]}], messages:[{zbid, type (0 live / 1 chat), titleid, titletext,
 * userheadimg, usernickname, name, time, showtype}]}): paged.jsp pages the sessions (pagenum from 1, pagesize),
 * zb.jsp answers one session by zbid, zbPaged.jsp pages its live messages (type 0) and zbTyped.jsp its chat
 * (type 1) followed by what zbPost.jsp stored for it. No vipchat.json: every request fails.
 */
class VipChatRoutes {

    static final String[] ROW = {"id", "title", "subtext", "time", "imgurl", "type", "imgarr", "video"};
    static final String[] MESSAGE = {"titleid", "titletext", "userheadimg", "usernickname", "name", "time", "showtype"};

    static void register(final StubServer s) {
        s.route("paged", req -> {
            JSONArray sessions = sessions(s);
            if (sessions == null) {
                return null;
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (int i = 0; i < sessions.length(); i++) {
                rows.add(pick(sessions.getJSONObject(i), ROW));
            }
            return page(rows, req);
        });
        s.route("zb", req -> {
            JSONArray sessions = sessions(s);
            if (sessions == null) {
                return null;
            }
            JSONArray list = new JSONArray();
            JSONObject session = find(sessions, req.param("zbid", ""));
            if (session != null) {
                JSONObject detail = pick(session, new String[]{"bigimg", "number", "video", "subtext", "type", "time"});
                list.put(detail.put("pics", session.optJSONArray("pics") == null ? new JSONArray() : session.getJSONArray("pics")));
            }
            return new JSONObject().put("infolist", list).toString();
        });
        s.route("zbPaged", req -> messages(s, req, "0"));
        s.route("zbTyped", req -> messages(s, req, "1"));
        s.route("zbPost", req -> {
            JSONArray sessions = sessions(s);
            if (sessions == null) {
                return null;
            }
            if (find(sessions, req.param("zbid", "")) == null) {
                return new JSONObject().put("result", "fail").put("message", "访谈不存在").toString();
            }
            synchronized (s) {
                Map<String, String> post = new java.util.HashMap<String, String>(req.params);
                post.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                s.stored("vipchat").add(post);
            }
            return new JSONObject().put("result", "success").put("message", "发言成功").toString();
        });
    }

    private static JSONArray sessions(StubServer s) throws Exception {
        String data = s.data("vipchat");
        return data == null ? null : new JSONObject(data).getJSONArray("sessions");
    }

    private static JSONObject find(JSONArray sessions, String id) throws Exception {
        for (int i = 0; i < sessions.length(); i++) {
            if (id.equals(sessions.getJSONObject(i).optString("id"))) {
                return sessions.getJSONObject(i);
            }
        }
        return null;
    }

    /** The session's seed messages of one type; the chat (type 1) also lists the stored posts, shown to all. */
    private static String messages(StubServer s, StubServer.Request req, String type) throws Exception {
        String data = s.data("vipchat");
        if (data == null) {
            return null;
        }
        String zbid = req.param("zbid", "");
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray messages = new JSONObject(data).optJSONArray("messages");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            if (zbid.equals(m.optString("zbid")) && type.equals(m.optString("type"))) {
                found.add(pick(m, MESSAGE));
            }
        }
        if ("1".equals(type)) {
            synchronized (s) {
                for (Map<String, String> post : s.stored("vipchat")) {
                    if (zbid.equals(post.get("zbid"))) {
                        found.add(new JSONObject().put("titleid", "post" + found.size()).put("titletext", post.get("content"))
                                .put("userheadimg", post.getOrDefault("headimg", "")).put("usernickname", post.get("userid"))
                                .put("name", post.get("userid")).put("time", post.get("time")).put("showtype", "1"));
                    }
                }
            }
        }
        return page(found, req);
    }

    /** One page of rows, pagenum counted from 1. */
    private static String page(List<JSONObject> rows, StubServer.Request req) throws Exception {
        int size = req.intParam("pagesize", 10);
        JSONArray list = new JSONArray();
        for (int i = (req.intParam("pagenum", 1) - 1) * size; i >= 0 && i < rows.size() && list.length() < size; i++) {
            list.put(rows.get(i));
        }
        return new JSONObject().put("infolist", list).toString();
    }

    /** The given fields of one object; absent ones go out empty. */
    private static JSONObject pick(JSONObject from, String[] keys) throws Exception {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, from.optString(key));
        }
        return out;
    }
}
