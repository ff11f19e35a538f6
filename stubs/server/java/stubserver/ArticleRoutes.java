package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Article details over articles.json: titleDetail.jsp answers one article by titleid with its title,
 * source, time, links, HTML content and photos. The photos are the article's own "photos"
 * [{imageurl,title,text}] when it has them, otherwise one per image of its imageurl list, captioned
 * with the article's title and summary.
 */
class ArticleRoutes {

    static void register(final StubServer s) {
        s.route("titleDetail", req -> {
            JSONObject data = new JSONObject(s.data("articles"));
            String titleId = req.param("titleid", "");
            for (JSONObject a : InfoListRoutes.articles(data, null)) {
                if (titleId.equals(a.optString("titleid"))) {
                    return detail(a).toString();
                }
            }
            return new JSONObject().put("modecode", "1").put("message", "信息不存在").toString();
        });
    }

    static JSONObject detail(JSONObject a) throws Exception {
        JSONArray photos = a.optJSONArray("photos");
        if (photos == null) {
            photos = new JSONArray();
            for (String url : a.optString("imageurl").split(",")) {
                if (!url.isEmpty()) {
                    photos.put(new JSONObject().put("imageurl", url).put("title", a.optString("titletext"))
                            .put("text", a.optString("titlesubtext")));
                }
            }
        }
        return new JSONObject().put("titleid", a.optString("titleid")).put("resourceid", a.optString("resourceid"))
                .put("title", a.optString("titletext")).put("source", a.optString("source")).put("time", a.optString("time"))
                .put("url", a.optString("url")).put("originalurl", a.optString("originalurl"))
                .put("content", a.optString("content")).put("photos", photos);
    }
}
