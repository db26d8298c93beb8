/*
 * Holds only an entity title for an older recent-listening entry. The title comes either from the
 * one-argument constructor or from the setter after the no-argument constructor.
 */
package dalsanex.tingshu.hd.sync.data;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * 老版本最近收听
 * 
 */
public class OldRecentListen extends BaseModel {

	private String entityTitle;

	public OldRecentListen() {
	}

	public OldRecentListen(String entityTitle) {
		this.entityTitle = entityTitle;
	}

	public String getEntityTitle() {
		return entityTitle;
	}

	public void setEntityTitle(String entityTitle) {
		this.entityTitle = entityTitle;
	}
}
