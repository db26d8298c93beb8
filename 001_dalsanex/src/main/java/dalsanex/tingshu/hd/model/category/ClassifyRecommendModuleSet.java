/*
 * Gson-bound response carrying recommendation modules under the list key, plus msg and status;
 * getModes never returns null.
 */
package dalsanex.tingshu.hd.model.category;

import dalsanex.tingshu.hd.model.BaseModel;
import dalsanex.tingshu.hd.model.rank.RecommendModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassifyRecommendModuleSet extends BaseModel implements Serializable {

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
		// A missing list key leaves the field null, so an empty list is created and kept, and
		// later calls return that same instance.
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
