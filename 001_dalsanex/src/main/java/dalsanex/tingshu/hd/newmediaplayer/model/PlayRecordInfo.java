/*
 * Records how far one item has played: its entity type, the position reached, the total length,
 * the file played, and its data as JSON. The constructor sets every field. entityType has no
 * setter, so it stays fixed for the object's life, while position, length, URL and JSON can be
 * updated later.
 */
package dalsanex.tingshu.hd.newmediaplayer.model;

import java.io.Serializable;

public class PlayRecordInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private int entityType;
	private long playPos;
	private long totalTime;
	private String playUrl;
	private String dataJson;
	
	public PlayRecordInfo(int entityType, long playPos, long totalTime, String playUrl, String dataJson) {
		super();
		this.entityType = entityType;
		this.playPos = playPos;
		this.totalTime = totalTime;
		this.playUrl = playUrl;
		this.dataJson = dataJson;
	}

	public String getDataJson() {
		return dataJson;
	}

	public int getEntityType() {
		return entityType;
	}

	public long getPlayPos() {
		return playPos;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public long getTotalTime() {
		return totalTime;
	}

	public void setDataJson(String dataJson) {
		this.dataJson = dataJson;
	}

	public void setPlayPos(long playPos) {
		this.playPos = playPos;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}
}
