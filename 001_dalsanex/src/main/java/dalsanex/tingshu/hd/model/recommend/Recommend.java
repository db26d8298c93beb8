package dalsanex.tingshu.hd.model.recommend;

import dalsanex.tingshu.hd.model.BaseModel;
import dalsanex.tingshu.hd.model.TagItem;

import java.util.List;

/**
 * 推荐项: one entry of a recommend module. type 0 is a book, any other type an album; url holds the
 * entity id the entry opens.
 */
public class Recommend extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String name;
	private String cover;
	private String url;
	private int type;
	private List<TagItem> tags;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<TagItem> getTags() {
		return tags;
	}

	public void setTags(List<TagItem> tags) {
		this.tags = tags;
	}
}
