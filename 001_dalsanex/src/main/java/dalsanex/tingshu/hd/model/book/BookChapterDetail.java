/*
 * Holds the detail of one chapter: the rid, name, announcer, description, text and url. It is
 * filled either all at once through the six-argument constructor or one value at a time through
 * setters after the empty constructor.
 */
package dalsanex.tingshu.hd.model.book;

import dalsanex.tingshu.hd.model.BaseModel;

public class BookChapterDetail extends BaseModel {
	public BookChapterDetail() {
	}
	/**
	 * The five String parameters share a type, so passing them in the wrong order compiles without
	 * error.
	 */
	public BookChapterDetail(long rid, String name,
			String announcer, String desc, String text, String url) {
		this.rid = rid;
		this.name = name;
		this.announcer = announcer;
		this.desc = desc;
		this.text = text;
		this.url = url;
	}
	
	public String getAnnouncer() {
		return announcer;
	}
	public String getDesc() {
		return desc;
	}
	public String getName() {
		return name;
	}
	public long getRid() {
		return rid;
	}
	public String getText() {
		return text;
	}
	public String getUrl() {
		return url;
	}
	public void setAnnouncer(String announcer) {
		this.announcer = announcer;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRid(long rid) {
		this.rid = rid;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	private long rid;
	private String name;
	private String announcer;
	private String desc;
	private String text;
	private String url;
}
