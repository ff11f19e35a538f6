package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports: home.json lists the categories ([{classid, classname}], answered as is) and report.json
 * seeds reports ([{reportid, id, sortkey, classid, loginid, reportname, nickname, avatar, posttime,
 * content, replytime, replycontent, videourl, audiourl}]). submit.jsp stores a posted report with its
 * files, which it writes under the data folder's images/report/ so /images/report/NAME serves them;
 * an unknown classid is refused. classList.jsp lists the audited reports, highest sortkey first
 * (classid filters, maxid = the last sortkey seen), loginList.jsp one loginid's reports, highest id
 * first (maxid = the last id seen), info.jsp the report whose reportid is infoid.
 * submit.json may hold {"autoaudit":"false"}: posts then wait for review and show only in loginList.
 */
class ReportRoutes {

    /** The fields the app reads of a report. */
    private static final String[] FIELDS = {"reportid", "reportname", "nickname", "avatar", "posttime", "content",
            "replytime", "replycontent", "videourl", "audiourl", "id", "sortkey"};

    static void register(final StubServer s) {
        s.route("submit", req -> {
            String className = null;
            String home = s.data("home");
            JSONArray classes = new JSONArray(home == null ? "[]" : home);
            for (int i = 0; i < classes.length(); i++) {
                if (classes.getJSONObject(i).optString("classid").equals(req.param("classid", ""))) {
                    className = classes.getJSONObject(i).optString("classname");
                }
            }
            if (className == null) {
                return new JSONObject().put("result", "false").put("message", "请选择报料分类").toString();
            }
            String autoaudit = new JSONObject(CommentRoutes.orEmpty(s.data("submit"))).optString("autoaudit", "true");
            synchronized (s) {
                String id = String.valueOf(nextId(s));
                Map<String, String> r = new HashMap<String, String>();
                StringBuilder content = new StringBuilder("<p>").append(escape(req.param("content", ""))).append("</p>");
                int n = 0;
                for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                    String filename = req.params.get(f.getKey());
                    String ext = filename.lastIndexOf('.') < 0 ? "" : filename.substring(filename.lastIndexOf('.') + 1).toLowerCase();
                    String path = "images/report/" + id + "_" + (n++) + "." + ext;
                    File file = new File(s.dataDir, path);
                    file.getParentFile().mkdirs();
                    Files.write(file.toPath(), f.getValue());
                    String url = "http://api.portal.example/" + path;
                    if (ext.matches("jpg|jpeg|png|gif|bmp|webp")) {
                        content.append("<img src='").append(url).append("' width='100%'/>");
                    } else if (ext.matches("mp4|3gp|avi|mov|mkv")) {
                        content.append("<video src='").append(url).append("'></video>");
                        r.put("videourl", url);
                    } else {
                        r.put("audiourl", url);
                    }
                }
                String loginId = req.param("loginid", "");
                Map<String, String> user = null;
                for (Map<String, String> u : s.stored("user")) {
                    if (loginId.equals(u.get("loginid"))) {
                        user = u;
                    }
                }
                boolean anonymous = "0".equals(req.param("isopen", "1"));
                r.put("reportid", id);
                r.put("id", id);
                r.put("sortkey", id);
                r.put("classid", req.param("classid", ""));
                r.put("reportname", className);
                r.put("loginid", loginId);
                r.put("nickname", anonymous || user == null ? "" : user.get("name"));
                r.put("avatar", anonymous || user == null ? "" : user.get("headurl"));
                r.put("posttime", String.valueOf(System.currentTimeMillis()));
                r.put("content", content.toString());
                r.put("contact", req.param("contact", ""));
                r.put("audited", autoaudit);
                s.stored("report").add(r);
            }
            return new JSONObject().put("result", "true").put("autoaudit", autoaudit).toString();
        });
        s.route("classList", req -> {
            String classId = req.param("classid", "");
            return page(reports(s, "sortkey"), "sortkey", req.intParam("maxid", 0), req.intParam("pagesize", 10),
                    r -> "true".equals(r.optString("audited", "true"))
                            && (classId.isEmpty() || classId.equals(r.optString("classid"))));
        });
        s.route("loginList", req -> {
            String loginId = req.param("loginid", "");
            return page(reports(s, "id"), "id", req.intParam("maxid", 0), req.intParam("pagesize", 10),
                    r -> loginId.equals(r.optString("loginid")));
        });
        s.route("info", req -> {
            for (JSONObject r : reports(s, "id")) {
                if (r.optString("reportid").equals(req.param("infoid", ""))) {
                    return fields(r).toString();
                }
            }
            return null;
        });
    }

    private interface Filter {
        boolean accept(JSONObject report);
    }

    /** Up to size reports that pass the filter and, with maxid above 0, whose key is below it. */
    private static String page(List<JSONObject> all, String key, int maxId, int size, Filter filter) throws Exception {
        JSONArray page = new JSONArray();
        for (JSONObject r : all) {
            if (page.length() < size && filter.accept(r) && (maxId <= 0 || r.optInt(key) < maxId)) {
                page.put(fields(r));
            }
        }
        return page.toString();
    }

    /** Seeded and posted reports, highest key first. */
    private static List<JSONObject> reports(StubServer s, final String key) throws Exception {
        List<JSONObject> all = new ArrayList<JSONObject>();
        String data = s.data("report");
        JSONArray seeds = new JSONArray(data == null ? "[]" : data);
        for (int i = 0; i < seeds.length(); i++) {
            all.add(seeds.getJSONObject(i));
        }
        synchronized (s) {
            for (Map<String, String> r : s.stored("report")) {
                all.add(new JSONObject(r));
            }
        }
        Collections.sort(all, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Integer.compare(b.optInt(key), a.optInt(key));
            }
        });
        return all;
    }

    private static JSONObject fields(JSONObject r) throws Exception {
        JSONObject out = new JSONObject();
        for (String k : FIELDS) {
            if (r.has(k)) {
                out.put(k, r.getString(k));
            }
        }
        return out;
    }

    /** One more than the largest id seen, seeds included. */
    private static long nextId(StubServer s) throws Exception {
        long max = 0;
        for (JSONObject r : reports(s, "id")) {
            max = Math.max(max, r.optLong("id"));
        }
        return max + 1;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
