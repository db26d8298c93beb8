/*
 * Generic envelope for a server result: status, message, count, id list and a typed payload. The
 * no-argument constructor sets status to DEFAULT_STATUS, -9999, so a result never filled in does
 * not read as OK_STATUS, 0.
 */
package dalsanex.tingshu.hd.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResult<T> extends BaseModel {
	
	private static final long serialVersionUID = 7835237909845230436L;
	public static final int OK_STATUS = 0;
	public static final int DEFAULT_STATUS = -9999;
	public long count;
    public int status;
    public String msg;
    public List<String> ids;
    
    /**
     * Gson fills data from either the "list" or the "data" key.
     */
    @SerializedName(value = "list", alternate = {"data"})
    public T data;
    
    public DataResult() {
        this.status = DEFAULT_STATUS;
    }
    
    public DataResult(int status) {
        this.status = status;
    }
    
    public DataResult(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }
    
    public static boolean isDataEmpty(DataResult<?> result) {
        return result == null || result.data == null;
    }
    
    public static <E> boolean isListEmpty(DataResult<List<E>> result) {
        // A null result, a null payload and an empty list all return true.
        if(result == null || result.data == null || (((List<E>) result.data).size() == 0)) {
            return true;
        }
        
        return false;
    }
}
