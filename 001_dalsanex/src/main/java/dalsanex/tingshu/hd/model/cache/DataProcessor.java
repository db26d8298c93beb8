/*
 * Turns a JSON response into a DataResult backed by a local JSON cache: a parse with status 0 is
 * returned and optionally saved, and any other outcome falls back to the copy cached under the
 * same key.
 */
package dalsanex.tingshu.hd.model.cache;

import dalsanex.tingshu.hd.db.FavoriteManager;
import dalsanex.tingshu.hd.model.BaseModel;
import dalsanex.tingshu.hd.model.DataHasNextResult;
import dalsanex.tingshu.hd.model.DataResult;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.lib.util.StringUtil;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class DataProcessor extends BaseModel {



    /**
     * Uses one flag for both saving a good response and reading the cache on failure.
     */
    public static <T> DataResult<List<T>> processJsonToDataResultWithList(String cacheKey, String json, boolean writeCache, Type type) {
        return processJsonToDataResultWithList(cacheKey, json, writeCache, writeCache, type);
    }

    public static <T> DataResult<List<T>> processJsonToDataResultWithList(String cacheKey, String json, boolean writeCache, boolean readCache, Type type) {
        DataResult<List<T>> result = new DataResult<List<T>>();
        try {
            if (!StringUtil.isEmpty(json)) {
                DataResult<List<T>> parsed = new Gson().fromJson(json, type);
                if (parsed != null) {
                    // When the parsed object is a DataHasNextResult, the result becomes one too
                    // and copies hasNext, so callers can cast it to read that value.
                    if (parsed instanceof DataHasNextResult) {
                        result = new DataHasNextResult<List<T>>();
                        ((DataHasNextResult<List<T>>) result).setHasNext(((DataHasNextResult<List<T>>) parsed).getHasNext());
                    }
                    result.data = parsed.data;
                    result.status = parsed.status;
                    result.msg = parsed.msg;
                    result.ids = parsed.ids;
                    result.count = parsed.count;

                    // Only status 0 returns here; a nonzero status, empty json, null parse or
                    // thrown exception drops to the cache read below, and so does a failure while
                    // saving.
                    if (parsed.status == 0) {
                        if (writeCache) {
                            JsonCache cache = new JsonCache(cacheKey, json);
                            cache.setCacheTime(ScreenUtil.getCacheTime(1));
                            FavoriteManager.getInstance().saveJsonCache(cache);
                        }
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 读取缓存
            if (readCache) {
                // Looks up by cacheKey.hashCode(), the value JsonCache derives from a String key;
                // a hit replaces the whole result, status and msg included, while a miss returns
                // the fields copied from the response or an empty DataResult.
                JsonCache cache = FavoriteManager.getInstance().getJsonCache(cacheKey.hashCode());
                if (cache != null && !StringUtil.isEmpty(cache.getJson())) {
                    result = new Gson().fromJson(cache.getJson(), type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
