// Stand-in helper shared by the Baidu SDK stand-ins: reads their data file (system property "baidu.data",
// default stubs/data/baidu.json: the user's location, places and transit lines) and answers searches from it.
package com.baidu.mapapi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class StandInData {

    /** A transit line in one direction: its name, kind and stations in riding order. */
    public static class Line {
        public String name;
        public boolean subway;
        public List<PoiInfo> stations = new ArrayList<PoiInfo>();
    }

    private StandInData() {
    }

    public static JSONObject load() {
        File file = new File(System.getProperty("baidu.data", "stubs/data/baidu.json"));
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in data " + file.getAbsolutePath(), e);
        }
    }

    /** The user's location: city, address, latitude, longitude. */
    public static JSONObject location() {
        return load().optJSONObject("location");
    }

    /** The lines of a city, each in both directions (up first, then down). */
    public static List<Line> lines(String city) {
        JSONObject data = load();
        List<PoiInfo> places = places(data, city);
        List<Line> lines = new ArrayList<Line>();
        JSONArray array = data.optJSONArray("lines");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (!item.optString("city").equals(city)) {
                continue;
            }
            boolean subway = "SUBWAY".equals(item.optString("type"));
            PoiInfo.POITYPE stationType = subway ? PoiInfo.POITYPE.SUBWAY_STATION : PoiInfo.POITYPE.BUS_STATION;
            Line up = new Line();
            up.name = item.optString("name");
            up.subway = subway;
            JSONArray names = item.optJSONArray("stations");
            for (int j = 0; j < names.length(); j++) {
                for (PoiInfo place : places) {
                    if (place.type == stationType && place.name.equals(names.optString(j))) {
                        up.stations.add(place);
                        break;
                    }
                }
            }
            Line down = new Line();
            down.name = up.name;
            down.subway = subway;
            down.stations.addAll(up.stations);
            Collections.reverse(down.stations);
            lines.add(up);
            lines.add(down);
        }
        return lines;
    }

    /** The line directions of a city as POIs (uid "name#direction", address "first-last"). */
    public static List<PoiInfo> linePois(String city) {
        List<PoiInfo> pois = new ArrayList<PoiInfo>();
        List<Line> lines = lines(city);
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            PoiInfo poi = new PoiInfo();
            poi.name = line.name;
            poi.uid = line.name + "#" + (i % 2);
            poi.city = city;
            poi.type = line.subway ? PoiInfo.POITYPE.SUBWAY_LINE : PoiInfo.POITYPE.BUS_LINE;
            poi.location = line.stations.get(0).location;
            poi.address = line.stations.get(0).name + "-" + line.stations.get(line.stations.size() - 1).name;
            pois.add(poi);
        }
        return pois;
    }

    /** The direction of a line named by a uid from linePois, or null. */
    public static Line line(String city, String uid) {
        List<Line> lines = lines(city);
        for (int i = 0; i < lines.size(); i++) {
            if (uid.equals(lines.get(i).name + "#" + (i % 2))) {
                return lines.get(i);
            }
        }
        return null;
    }

    /**
     * Places and line directions of a city whose name holds the keyword or is held by it, best
     * first: the name itself (or name plus "公交车站"/"地铁站"), then names starting with it.
     */
    public static ArrayList<PoiInfo> search(String city, final String keyword) {
        ArrayList<PoiInfo> found = new ArrayList<PoiInfo>();
        if (keyword == null || keyword.trim().length() == 0) {
            return found;
        }
        List<PoiInfo> all = places(load(), city);
        all.addAll(linePois(city));
        for (PoiInfo poi : all) {
            if (poi.name.contains(keyword) || keyword.contains(poi.name)) {
                found.add(poi);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return rank(a, keyword) - rank(b, keyword);
            }
        });
        return found;
    }

    private static int rank(PoiInfo poi, String keyword) {
        String kind = poi.type == PoiInfo.POITYPE.BUS_STATION ? "公交车站"
                : poi.type == PoiInfo.POITYPE.SUBWAY_STATION ? "地铁站" : "";
        if (poi.name.equals(keyword) || (poi.name + kind).equals(keyword)) {
            return 0;
        }
        return poi.name.startsWith(keyword) ? 1 : 2;
    }

    /** The places of a city; a station's address lists the lines of its kind that stop there. */
    private static List<PoiInfo> places(JSONObject data, String city) {
        List<PoiInfo> places = new ArrayList<PoiInfo>();
        JSONArray array = data.optJSONArray("places");
        JSONArray lines = data.optJSONArray("lines");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (!item.optString("city").equals(city)) {
                continue;
            }
            PoiInfo poi = new PoiInfo();
            poi.name = item.optString("name");
            poi.city = city;
            poi.uid = poi.name + "@" + item.optString("type");
            poi.type = PoiInfo.POITYPE.valueOf(item.optString("type"));
            poi.location = new LatLng(item.optDouble("latitude"), item.optDouble("longitude"));
            poi.address = item.optString("address", null);
            if (poi.type == PoiInfo.POITYPE.BUS_STATION || poi.type == PoiInfo.POITYPE.SUBWAY_STATION) {
                String lineType = poi.type == PoiInfo.POITYPE.SUBWAY_STATION ? "SUBWAY" : "BUS";
                StringBuilder names = new StringBuilder();
                for (int j = 0; lines != null && j < lines.length(); j++) {
                    JSONObject line = lines.optJSONObject(j);
                    if (line.optString("city").equals(city) && line.optString("type").equals(lineType)
                            && line.optJSONArray("stations").toString().contains("\"" + poi.name + "\"")) {
                        names.append(names.length() > 0 ? ";" : "").append(line.optString("name"));
                    }
                }
                poi.address = names.toString();
            }
            places.add(poi);
        }
        return places;
    }
}
