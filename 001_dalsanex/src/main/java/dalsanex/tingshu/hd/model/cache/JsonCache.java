/*
 * Stores one cached JSON string with a long key and a cache time; the String constructors derive
 * the key from the string's hashCode, so the same string rebuilds the key on lookup.
 */
package dalsanex.tingshu.hd.model.cache;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * Json cache model
 */
public class JsonCache extends BaseModel {

    public JsonCache() {
    }

    public JsonCache(Long key, String json, long cacheTime) {
        this.key = key;
        this.json = json;
        this.cacheTime = cacheTime;
    }

    /**
     * Widens the String hash to long, so "abc" gives 96354; strings with equal hashes share a key,
     * and cacheTime stays 0 until setCacheTime runs.
     */
    public JsonCache(String key, String json) {
        this.key = (long)key.hashCode();
        this.json = json;
    }

    public JsonCache(String key, String json, long cacheTime) {
        this.key = (long) key.hashCode();
        this.json = json;
        this.cacheTime = cacheTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getJson() {
        return json;
    }

    public Long getKey() {
        return key;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    /** key */
    private Long key;
    /** json string */
    private String json;
    /** cache time */
    private long cacheTime;


}
