/*
 * Wraps an API response as a count plus a generic payload, which Gson fills from either a "list"
 * or a "data" key.
 */
package dalsanex.tingshu.lib.download.entity;

import com.google.gson.annotations.SerializedName;
import dalsanex.tingshu.lib.aly.model.BaseModel;

/**
 * 可接口数据返回统一格式
 */

public class DataResult<T> extends BaseModel {
    private static final long serialVersionUID = -8221370923989823342L;
    public int count;
    @SerializedName(value = "list", alternate = {"data"})
    public T data;
}
