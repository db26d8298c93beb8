/*
 * Holds one queued playback entry as public fields: an entity type code, the file to play, a JSON
 * string with the entry's data, and a nullable Long id. The three-argument constructor leaves the
 * id null, while the four-argument one sets it when an entry is rebuilt with an existing id.
 */
package dalsanex.tingshu.hd.newmediaplayer.model;

import java.io.Serializable;

/**
 * 播放队列表
 *
 */
public class PlayQueueTable implements Serializable{
	public int entityType;
	public String playUrl;//播放文件
	public String json;
	public Long _id;

	public PlayQueueTable(){}

	public PlayQueueTable(int entityType, String playUrl, String json){
		this.entityType = entityType;
		this.playUrl = playUrl;
		this.json = json;
	}

	public PlayQueueTable(Long _id, int entityType, String playUrl, String json){
		this._id = _id;
		this.entityType = entityType;
		this.playUrl = playUrl;
		this.json = json;
	}

	public int getEntityType() {
		return entityType;
	}

	public String getJson() {
		return json;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public Long get_id() {
		return _id;
	}

	public void setEntityType(int entityType) {
		this.entityType = entityType;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

}
