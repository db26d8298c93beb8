// Stand-in for Tencent videoreport JsonUtils: map <-> JSON text (nested objects and arrays included).
package com.tencent.qqlive.module.videoreport.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** JSON text of map ("{}" for a null map) */
    public static String getJsonFromMap(Map<String, ?> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    /** the map of a JSON object text; null when json is null or not a JSON object */
    public static Map<String, Object> getMapForJson(String json) {
        if (json == null) return null;
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    private static Map<String, Object> toMap(JSONObject o) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            map.put(k, unwrap(o.get(k)));
        }
        return map;
    }

    private static Object unwrap(Object v) throws JSONException {
        if (v instanceof JSONObject) return toMap((JSONObject) v);
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> list = new ArrayList<>(a.length());
            for (int i = 0; i < a.length(); i++) list.add(unwrap(a.get(i)));
            return list;
        }
        return v == JSONObject.NULL ? null : v;
    }
}
