package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Columns: channel.json and category.json each hold one "flag" and every column in "resource".
 * channel.jsp answers the columns whose "channelid" is the request's channelid; category.jsp
 * answers every column below the request's cateid (its children, their children, ...).
 */
class HomeRoutes {

    static void register(final StubServer s) {
        s.route("channel", req -> {
            String data = s.data("channel");
            if (data == null) {
                return null;
            }
            JSONObject all = new JSONObject(data);
            String channelId = req.param("channelid", "");
            JSONArray columns = all.getJSONArray("resource");
            JSONArray found = new JSONArray();
            for (int i = 0; i < columns.length(); i++) {
                if (channelId.equals(columns.getJSONObject(i).optString("channelid"))) {
                    found.put(columns.getJSONObject(i));
                }
            }
            return new JSONObject().put("flag", all.optString("flag")).put("resource", found).toString();
        });
        s.route("category", req -> {
            String data = s.data("category");
            if (data == null) {
                return null;
            }
            JSONObject all = new JSONObject(data);
            JSONArray columns = all.getJSONArray("resource");
            Set<String> parents = new HashSet<String>();
            parents.add(req.param("cateid", ""));
            JSONArray found = new JSONArray();
            boolean grew = true;
            while (grew) {
                grew = false;
                for (int i = 0; i < columns.length(); i++) {
                    JSONObject column = columns.getJSONObject(i);
                    if (parents.contains(column.optString("parid")) && parents.add(column.optString("resourceid"))) {
                        found.put(column);
                        grew = true;
                    }
                }
            }
            return new JSONObject().put("flag", all.optString("flag")).put("resource", found).toString();
        });
    }
}
