/*
 * Generic response holder with a status, message, count, a single data value, a typed list, an id
 * list and a requestType that marks the result as coming from the network or a cache. New
 * instances start with a fixed status value and REQUEST_CODE_NETWORK. The list getters create
 * empty lists on demand. The static helpers test emptiness on results that may be null.
 */
package dalsanex.tingshu.lib.aly.model;

import dalsanex.tingshu.lib.aly.util.ModelFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JsonResult<E> implements Serializable {
	/**
	 * 从网络请求返回的数据
	 */
	public static int REQUEST_CODE_NETWORK = 0;
	
	/**
	 * 从缓存请求返回的数据
	 */
	public static int REQUEST_CODE_CHACHE = 1;
	
	/**
	 * 请求返回的数据为错误数据
	 */
	public static int REQUEST_CODE_ERROR = 2;
	
	private static final long serialVersionUID = 69931590296297794L;
	
	private int count;

	private E data;

	private List<String> ids;
    /**
     * Read and written through getState and setState.
     */
    private int status;

	private List<E> list;

	private String msg;

	private int requestType;
	
	/** 请求的类型（主要用于区分，来自数据库缓存或是网络请求的结果） */
	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public int getState() {
		return status;
	}

	public void setState(int state) {
		this.status = state;
	}

	public JsonResult() {
		// Holds this fixed value until a caller sets the state.
		this.status = -676795412;
        this.requestType = REQUEST_CODE_NETWORK;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public E getData() {
		return data;
	}

	public void setData(E data) {
		this.data = data;
	}

	public List<String> getIds() {
		// Creates and stores an empty list when none is set, so callers never get null and items
		// they add are kept.
		if (ids == null) {
			ids = new ArrayList<String>();
		}
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}

	public List<E> getList() {
		if (list == null)
			list = new ArrayList<E>();
		return list;
	}

	public void setList(List<E> list) {
		this.list = list;
	}

	public String getMessage() {
		return msg;
	}

	public void setMessage(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return ModelFormatter.format(this);
	}
	
	/** 数据是否为空 */
	public static boolean isDataEmpty(JsonResult j) {
		boolean ret = true;
		// Reads only the data field, so a result with a filled list but null data still counts as
		// empty.
		if(null != j && null != j.data) {
			ret = false;
		}
		return ret;
	}
	
	/** 数据是否为空 */
	public static <E> boolean isListEmpty(JsonResult<List<E>> j) {
		boolean ret = true;
		// Checks the list field, not data. If j is null, list is null or list has size 0, the
		// result is true. A list with one element gives false.
		if(null != j && null != j.list
				&& j.list.size() != 0) {
			ret = false;
		}
		return ret;
	}
}
