/*
 * Serializable event record holding an id, an integer type, a string value and a timestamp,
 * printed through BaseModel's toString.
 */
package dalsanex.tingshu.lib.aly.onlineconfig.model;

import dalsanex.tingshu.lib.aly.model.BaseModel;

public class EventParam extends BaseModel {

	private String eId;
	private int type;
	private String value;
	private long time;
	public EventParam(String eId, int type, String value) {
		// Stamps the event with the current wall-clock time in milliseconds since the epoch.
		this(eId,type,value,System.currentTimeMillis());
	}
	public EventParam(String eId, int type, String value, long time) {
		this.eId = eId;
		this.type = type;
		this.value = value;
		this.time = time;
	}
	public long getTime() {
		return time;
	}
	public int getType() {
		return type;
	}
	public String getValue() {
		return value;
	}
	public String geteId() {
		return eId;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void seteId(String eId) {
		this.eId = eId;
	}
}
