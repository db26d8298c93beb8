/*
 * Serializable holder for a single int sort value set at construction.
 */
package dalsanex.tingshu.hd.model;

@SuppressWarnings("serial")
public class ClassifySortBean extends BaseModel {
	
	public int sort;
	
    public ClassifySortBean(int sort) {
		super();
		this.sort = sort;
	}
}
