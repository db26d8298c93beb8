/*
 * Holds one book name, set through the constructor or the setter; the no-argument constructor
 * leaves it null.
 */
package dalsanex.tingshu.hd.sync.data;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * 老版本收藏 (only the book name is kept)
 */
public class OldFavoriteBook extends BaseModel {

	private String name;

	public OldFavoriteBook() {
	}

	public OldFavoriteBook(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
