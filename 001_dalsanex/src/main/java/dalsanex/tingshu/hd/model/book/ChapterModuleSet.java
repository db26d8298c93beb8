/*
 * Chapter list response that Gson fills through the serialized names below, with no setters; the
 * JSON key bookId lands in id and list lands in modes.
 */
package dalsanex.tingshu.hd.model.book;

import dalsanex.tingshu.hd.model.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChapterModuleSet extends BaseModel {
	
	/**
	 * Creates and keeps an empty list on first call when none was parsed, so callers never get
	 * null and additions stick.
	 */
	public List<BookChapter> getModes() {
		if (modes == null) {
			modes = new ArrayList<BookChapter>();
		}
		return modes;
	}
	public int getId() {
		return id;
	}
	public String getMsg() {
		return msg;
	}
	public int getSections() {
		return sections;
	}
	public int getStatus() {
		return status;
	}

	public int getUserType() {
		return userType;
	}

	@SerializedName("bookId")
	private int id;
	@SerializedName("msg")
	private String msg;
	@SerializedName("status")
	private int status;
	@SerializedName("sections")
	private int sections;

	@SerializedName("userType")
	private int userType;

	@SerializedName("list")
	private List<BookChapter> modes;
}
