/*
 * Detail record for a book or a program set, with names, cover, counts and an Announcer user.
 * updateBookEntity builds one from BookDetails, and other fields come from setters or Gson.
 * entityType starts as ENTITY_BOOK, so a program set must set it explicitly.
 */
package dalsanex.tingshu.hd.model.track;

import dalsanex.tingshu.hd.model.BaseModel;
import dalsanex.tingshu.hd.model.book.BookDetails;
import dalsanex.tingshu.hd.model.user.Announcer;

/**
 * 实体详情, 包括节目集和书籍详情
 *
 */
public class EntityData extends BaseModel {
	// 实体类型：
	public static int ENTITY_PROGRAM = 2;// 2 节目集;
	 /**
	  * Here a book is 1 and a program set is 2, while PlayDataType uses 0 and 1, so the two codes
	  * must not be mixed.
	  */
	 public static int ENTITY_BOOK = 1; // 1 书籍;
	
	private static final long serialVersionUID = 2548159256824311924L;
	private String announcer;
	private String author;
	private int cantDown;
	private int commentCount;
	private String cover;
	private long entityId;
	private String entityName;
	private int entityType = ENTITY_BOOK;
	private long refId;
	private int sections;
	private int sort;
	private Announcer user;

	/**
	 * Creates a new record and copies only id, name, author, announcer and cover from b;
	 * entityType stays ENTITY_BOOK, the counts, refId and sort stay 0, and user stays null. b
	 * itself is not changed.
	 */
	public static EntityData updateBookEntity(BookDetails b) {
		EntityData e = new EntityData();
		e.setEntityId(b.getId());
		e.setEntityName(b.getName());
		e.setAuthor(b.getAuthor());
		e.setAnnouncer(b.getAnnouncer());
		e.setCover(b.getCover());
		return e;
	}

	public String getAnnouncer() {
		return announcer;
	}

	public String getAuthor() {
		return author;
	}

	public int getCantDown() {
		return cantDown;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getCover() {
		return cover;
	}

	public long getEntityId() {
		return entityId;
	}

	public String getEntityName() {
		return entityName;
	}

	public int getEntityType() {
		return entityType;
	}

	public long getRefId() {
		return refId;
	}

	public int getSections() {
		return sections;
	}

	public int getSort() {
		return sort;
	}
	
	public Announcer getUser() {
		return user;
	}

	public void setAnnouncer(String announcer) {
		this.announcer = announcer;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCantDown(int cantDown) {
		this.cantDown = cantDown;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setEntityId(long entityId) {
		this.entityId = entityId;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public void setEntityType(int entityType) {
		this.entityType = entityType;
	}

	public void setRefId(long refId) {
		this.refId = refId;
	}

	public void setSections(int sections) {
		this.sections = sections;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setUser(Announcer user) {
		this.user = user;
	}
}
