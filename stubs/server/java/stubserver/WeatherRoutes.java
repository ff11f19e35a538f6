package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Weather: cityResource.jsp answers the weather of one city (citycode) from cityResource.json
 * ({weather:[{citycode, sk, airindex, index, future}]}) as {resultcode:"200", result:{...}}, or a
 * modecode error for a city it has no weather for. flagResource.jsp answers the city list of
 * flagResource.json ({flag, citys:[...]}), leaving the cities out when the client's flag is current.
 */
class WeatherRoutes {

    static void register(final StubServer s) {
        s.route("cityResource", req -> {
            JSONArray all = new JSONObject(s.data("cityResource")).getJSONArray("weather");
            String cityCode = req.param("citycode", "");
            for (int i = 0; i < all.length(); i++) {
                JSONObject city = all.getJSONObject(i);
                if (cityCode.equals(city.optString("citycode"))) {
                    JSONObject result = new JSONObject();
                    for (String key : new String[]{"sk", "airindex", "index", "future"}) {
                        if (city.has(key)) {
                            result.put(key, city.get(key));
                        }
                    }
                    return new JSONObject().put("resultcode", "200").put("result", result).toString();
                }
            }
            return new JSONObject().put("modecode", "404").put("message", "暂无" + req.param("cityname", "该城市") + "的天气").toString();
        });
        s.route("flagResource", req -> {
            JSONObject data = new JSONObject(s.data("flagResource"));
            if (data.optString("flag").equals(req.param("flag", ""))) {
                return new JSONObject().put("flag", data.optString("flag")).toString();
            }
            return data.toString();
        });
    }
}
