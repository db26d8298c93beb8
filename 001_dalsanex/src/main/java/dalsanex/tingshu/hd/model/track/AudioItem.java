package dalsanex.tingshu.hd.model.track;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * 声音长篇概要
 *
 */
public class AudioItem extends BaseModel {
	/**
	 * This is a summary of one audio item. Its fields are public and set directly.
	 */
	public String cover; // 声音封面
	public String desc; // 声音描述
	public long id; // 声音id
	public String name; // 声音名称
}
