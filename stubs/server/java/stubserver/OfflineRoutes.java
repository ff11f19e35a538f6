package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Offline download over articles.json. residZip.jsp checks the comma lists resid and ziptime: for
 * each requested column that has articles it answers {resourceid, ziptime, isupdate}, where ziptime
 * is the column's newest article time (digits) and isupdate is "1" when the client holds a different
 * one. resZip.jsp answers the column's zip: {id}/page{n}.json (20 titles a page, the list order,
 * resourcetitle as a JSON string, time in ms, imageurl and url relative "./"), {id}/{titleid}.html
 * (the article) and {id}/images/* (the articles' images, served files or placeholders). Without
 * articles.json both answer 404.
 */
class OfflineRoutes {

    static final int PAGE = 20;

    static void register(final StubServer s) {
        s.route("residZip", req -> {
            if (s.data("articles") == null) {
                return null;
            }
            JSONObject data = new JSONObject(s.data("articles"));
            String[] ids = req.param("resid", "").split(",", -1);
            String[] times = req.param("ziptime", "").split(",", -1);
            JSONArray list = new JSONArray();
            for (int i = 0; i < ids.length; i++) {
                List<JSONObject> articles = InfoListRoutes.articles(data, ids[i]);
                if (ids[i].isEmpty() || articles.isEmpty()) {
                    continue;
                }
                String zipTime = zipTime(articles);
                String held = i < times.length ? times[i] : "";
                list.put(new JSONObject().put("resourceid", ids[i]).put("ziptime", zipTime)
                        .put("isupdate", !held.isEmpty() && !held.equals(zipTime) ? "1" : "0"));
            }
            return new JSONObject().put("resource", list).toString();
        });
        s.route("resZip", req -> {
            if (s.data("articles") == null) {
                return null;
            }
            JSONObject data = new JSONObject(s.data("articles"));
            String id = req.param("resid", "");
            List<JSONObject> articles = InfoListRoutes.articles(data, id);
            if (articles.isEmpty()) {
                return null;
            }
            Collections.sort(articles, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    int top = b.optInt("topid") - a.optInt("topid");
                    return top != 0 ? top : a.optInt("orderid") - b.optInt("orderid");
                }
            });
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            Set<String> images = new LinkedHashSet<String>();
            int pages = (articles.size() + PAGE - 1) / PAGE;
            for (int p = 0; p < pages; p++) {
                JSONArray titles = new JSONArray();
                for (JSONObject a : articles.subList(p * PAGE, Math.min(articles.size(), (p + 1) * PAGE))) {
                    List<String> local = new ArrayList<String>();
                    for (String url : a.optString("imageurl").split(",")) {
                        if (!url.trim().isEmpty()) {
                            String name = url.substring(url.lastIndexOf('/') + 1).trim();
                            local.add("./images/" + name);
                            images.add(name);
                            if (name.contains("_middle")) {
                                images.add(name.replace("_middle", "_big"));
                            }
                        }
                    }
                    titles.put(new JSONObject().put("titleid", a.optString("titleid")).put("titletext", a.optString("titletext"))
                            .put("titlesubtext", a.optString("titlesubtext")).put("time", millis(a.optString("time")))
                            .put("orderid", String.valueOf(a.optInt("orderid"))).put("imageurl", String.join(",", local))
                            .put("url", "./" + a.optString("titleid") + ".html").put("topid", String.valueOf(a.optInt("topid")))
                            .put("poilocation", a.optString("poilocation")).put("poitype", a.optInt("poitype"))
                            .put("address", a.optString("address")).put("listtype", a.optString("listtype")));
                    put(zip, id + "/" + a.optString("titleid") + ".html", ("<html><head><meta charset=\"utf-8\"></head><body><h3>"
                            + a.optString("titletext") + "</h3><p>" + a.optString("time") + " " + a.optString("source") + "</p>"
                            + a.optString("content") + "</body></html>").getBytes(StandardCharsets.UTF_8));
                }
                JSONObject resource = new JSONObject().put("resourceid", Integer.parseInt(id))
                        .put("resname", InfoListRoutes.resname(data, id)).put("flag", zipTime(articles))
                        .put("resourcetitle", titles.toString());
                JSONObject page = new JSONObject().put("isnext", p < pages - 1 ? "1" : "0")
                        .put("resource", new JSONArray().put(resource));
                put(zip, id + "/page" + (p + 1) + ".json", page.toString().getBytes(StandardCharsets.UTF_8));
            }
            for (String name : images) {
                File served = new File(s.dataDir, "images/" + name);
                put(zip, id + "/images/" + name, served.exists() ? Files.readAllBytes(served.toPath())
                        : StubServer.placeholderPng(("/images/" + name).hashCode()));
            }
            zip.close();
            return bytes.toByteArray();
        });
    }

    /** The column's zip time: its newest article time, digits only. */
    static String zipTime(List<JSONObject> articles) {
        String newest = "";
        for (JSONObject a : articles) {
            String time = a.optString("time").replaceAll("\\D", "");
            if (time.compareTo(newest) > 0) {
                newest = time;
            }
        }
        return newest;
    }

    /** "yyyy-MM-dd HH:mm" (China time) in ms, as the offline list reads it; "0" when unreadable. */
    static String millis(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return String.valueOf(format.parse(time).getTime());
        } catch (ParseException e) {
            return "0";
        }
    }

    static void put(ZipOutputStream zip, String name, byte[] bytes) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(bytes);
        zip.closeEntry();
    }
}
