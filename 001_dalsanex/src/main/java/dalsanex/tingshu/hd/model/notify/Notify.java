/*
 * Holds one notice with its ids, title, content and last-modified time. The constructor takes the
 * time as text and parses it into a Date, while Gson fills the same fields from notifyId,
 * notifyTitle, notifyContent and lastModify.
 */
package dalsanex.tingshu.hd.model.notify;

import dalsanex.tingshu.hd.model.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息公告离线模型
 *
 */
public class Notify extends BaseModel {
	@SerializedName("notifyId")
	private long notifyId;
	@SerializedName("notifyTitle")
	private String title;
	@SerializedName("notifyContent")
	private String content;
	@SerializedName("lastModify")
	private Date lastModify;
	
	/**
	 * Separate from notifyId; only the constructor and setId assign it.
	 */
	private int id;
	
	public Notify(int id, long notifyId, String title, String content, String lastModify) {
		this.id = id;
		this.notifyId = notifyId;
		this.title = title;
		this.content = content;
		this.lastModify = getVersionByDate(lastModify);
	}
	
	/**
	 * 根据版本号获得时间
	 */
	private Date getVersionByDate(String version) {
		version = version.replace("T", " ");
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(version);
		} catch (ParseException e) {
		}
		return date;
	}

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public Date getLastModify() {
		return lastModify;
	}

	public long getNotifyId() {
		return notifyId;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastModify(Date lastModify) {
		this.lastModify = lastModify;
	}

	public void setNotifyId(long notifyId) {
		this.notifyId = notifyId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
