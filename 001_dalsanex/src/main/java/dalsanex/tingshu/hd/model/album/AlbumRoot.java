/*
 * Top-level holder for an album's detail and its announcer: Gson maps the JSON key "user" to
 * announcer and "ablumn" to albumDetial, next to a status and a message. Status is 0 when absent,
 * unlike the -9999 default of DataResult.
 */
package dalsanex.tingshu.hd.model.album;

import dalsanex.tingshu.hd.model.BaseModel;
import dalsanex.tingshu.hd.model.user.Announcer;

import com.google.gson.annotations.SerializedName;

public class AlbumRoot extends BaseModel {
	
	@SerializedName("user")
	private Announcer announcer;
	/**
	 * Must stay spelled "ablumn" to match the JSON key, or albumDetial stays null.
	 */
	@SerializedName("ablumn")
	private AlbumDetial albumDetial;

	private int status;
	private String msg;

	public AlbumRoot() {
		super();
	}

	public AlbumDetial getAlbumDetial() {
		return this.albumDetial;
	}
	public Announcer getAnnouncer() {
		return this.announcer;
	}

	public String getMsg() {
		return this.msg;
	}

	public int getStatus() {
		return this.status;
	}

	public void setAlbumDetial(AlbumDetial albumDetial) {
		this.albumDetial = albumDetial;
	}

	public void setAnnouncer(Announcer announcer) {
		this.announcer = announcer;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
