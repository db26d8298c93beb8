/*
 * Gson-bound response carrying all recommendation modules under the list key, plus msg and status;
 * getModes never returns null.
 */
package dalsanex.tingshu.hd.model.rank;

import dalsanex.tingshu.hd.model.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取所有推荐模块集合
 *
 */
public class RecommendModuleSet extends BaseModel implements Serializable {

	private static final long serialVersionUID = 6021615004263880423L;
	@SerializedName("list")
	private List<RecommendModule> modes;
	@SerializedName("msg")
	private String msg;
	@SerializedName("status")
	private int status;

	/**
	 * @return the modes
	 */
	public List<RecommendModule> getModes() {
		// When the list key was absent, an empty list is made and stored, so callers may add to it
		// and see the same list on later calls.
		if(this.modes == null) {
			this.modes = new ArrayList<RecommendModule>();
		}
		return modes;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}
}
