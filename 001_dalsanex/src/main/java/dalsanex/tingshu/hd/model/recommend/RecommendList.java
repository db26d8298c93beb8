package dalsanex.tingshu.hd.model.recommend;

import dalsanex.tingshu.hd.model.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐模块
 *
 */
public class RecommendList extends BaseModel {
	public static final int EDITOR_REOMMEND = 1; // 编辑推荐
	public static final int NEW_BOOK_RECOMMEND = 2; // 新书推荐

	@SerializedName("name")
	private String moduleName;
	private List<Recommend> list;
	private int type;

	/**
	 * The list reference is stored as given, so later changes to the caller's list show here.
	 */
	public RecommendList(String moduleName, List<Recommend> list, int type) {
		this.moduleName = moduleName;
		this.list = list;
		this.type = type;
	}

	/**
	 * @return the list
	 */
	public List<Recommend> getList() {
		// getList never returns null. setList(null) or a missing list becomes an empty list that
		// is kept for later calls.
		if (this.list == null) {
			this.list = new ArrayList<Recommend>();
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
	public void setList(List<Recommend> list) {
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
