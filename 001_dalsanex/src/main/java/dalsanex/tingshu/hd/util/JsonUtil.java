package dalsanex.tingshu.hd.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** JSON to objects (Gson); null for a text that isn't JSON of that shape. */
public class JsonUtil {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
