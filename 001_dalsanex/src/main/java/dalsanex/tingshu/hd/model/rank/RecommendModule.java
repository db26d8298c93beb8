package dalsanex.tingshu.hd.model.rank;

import dalsanex.tingshu.hd.model.BaseModel;
import dalsanex.tingshu.hd.model.book.BookItem;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐模块
 *
 */
public class RecommendModule extends BaseModel {
	/**
	 * These are the values expected in type.
	 */
	public static final int EDITOR_REOMMEND = 1; // 编辑推荐
	public static final int NEW_BOOK_RECOMMEND = 2; // 新书推荐

	@SerializedName("name")
	private String moduleName;
	private List<BookItem> list;
	private int type;

	/**
	 * The list reference is stored as given, so later changes to the caller's list show here.
	 */
	public RecommendModule(String moduleName, List<BookItem> list, int type) {
		super();
		this.moduleName = moduleName;
		this.list = list;
		this.type = type;
	}

	/**
	 * @return the list
	 */
	public List<BookItem> getList() {
		// setList(null) is allowed, because the next getList replaces it with an empty list that
		// is kept.
		if (this.list == null) {
			this.list = new ArrayList<BookItem>();
		}
		return list;
	}

	/**
	 * @return the moduleName
	 */
	public String getModuleName() {
		return moduleName;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(List<BookItem> list) {
		this.list = list;
	}

	/**
	 * @param moduleName
	 *            the moduleName to set
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
}
