/*
 * Describes one favorite entry that can be filled field by field through setters, as
 * ResourceDetailToFavoriteEntity does, or all at once through the long constructor. Fields are
 * private and are reached only through plain getters and setters, which store values as given with
 * no validation. The no-argument constructor leaves every field at its default, so callers set
 * only what they need.
 */
package dalsanex.tingshu.hd.sync.data;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * 收藏对象
 * 
 */
public class SyncFavoriteBook extends BaseModel {

	private static final long serialVersionUID = -4267414029523003290L;
	/**
	 * Operation codes for adding (0) and cancelling (1) a favorite; they are constants only and
	 * set no field of this class.
	 */
	public static final int OPT_TYPE_ADD = 0;
	public static final int OPT_TYPE_CANCEL = 1;
	private long id;
	/**
	 * This field is separate from updateStatus and updateType; the long constructor sets each from
	 * its own parameter, so mixing them up changes a different value.
	 */
	private int updateState;// 更新状态
	private String name;
	private String author;
	private String announcer;
	/**
	 * Stored as a long, while counts such as sections and commentCount are ints.
	 */
	private long hot;// 收听人数
	private String cover;
	private int sections;// 节目数
	private int commentCount;
	private int state; // 连载状态
	/**
	 * Set to 0 in every favorite that ResourceDetailToFavoriteEntity makes.
	 */
	private long folderId;
	private int sort; // 排序
	private int entityType;
	private String lastUpdateTime;// 最新更新时间
	/**
	 * The converters never set this field, so it stays 0 until a caller or the long constructor
	 * assigns it.
	 */
	private long collectionId;// 收藏id
	private String desc;
	/**
	 * Unlike lastUpdateTime, which is a formatted string, this is a number; the converters fill
	 * both from the same moment, this one with System.currentTimeMillis().
	 */
	private long collectTime;// 收藏时间戳
	private int source;

	/**
	 * This field is distinct from entityType; the converters set entityType but leave type at 0.
	 */
	private int type;
	private String userNick;
	private String createTime;
	private int updateType;
	private String tags;
	private int updateStatus;
	private String recReason; // 推荐理由

	public SyncFavoriteBook() {
	}

	/**
	 * The 25 parameters cover every field, but their order follows this signature, not the field
	 * list; for example, folderId comes after userNick here but after state among the fields.
	 * Several neighbours share a type, such as folderId, collectionId and collectTime, which are
	 * all long, so swapping two of them still compiles but stores the wrong values.
	 */
	public SyncFavoriteBook(long id, int updateState, String name,
			String author, String announcer, long hot, String cover,
			int sections, int commentCount, int state, int sort,
			int entityType, String lastUpdateTime, int source, String userNick,
			long folderId, long collectionId, long collectTime, String desc,
			int type, String createTime, int updateType, String tags,
			int updateStatus, String recReason) {
		super();
		this.id = id;
		this.updateState = updateState;
		this.name = name;
		this.author = author;
		this.announcer = announcer;
		this.hot = hot;
		this.cover = cover;
		this.sections = sections;
		this.commentCount = commentCount;
		this.state = state;
		this.sort = sort;
		this.entityType = entityType;
		this.lastUpdateTime = lastUpdateTime;
		this.source = source;
		this.userNick = userNick;
		this.folderId = folderId;
		this.collectionId = collectionId;
		this.collectTime = collectTime;
		this.desc = desc;
		this.type = type;
		this.createTime = createTime;
		this.updateType = updateType;
		this.tags = tags;
		this.updateStatus = updateStatus;
		this.recReason = recReason;
	}

	public String getAnnouncer() {
		return announcer;
	}

	public String getAuthor() {
		return author;
	}

	public long getCollectTime() {
		return collectTime;
	}

	public long getCollectionId() {
		return collectionId;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getCover() {
		return cover;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDesc() {
		return desc;
	}

	public int getEntityType() {
		return entityType;
	}

	public long getFolderId() {
		return folderId;
	}

	public long getHot() {
		return hot;
	}

	public long getId() {
		return id;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getName() {
		return name;
	}

	public String getRecReason() {
		return recReason;
	}

	public int getSections() {
		return sections;
	}

	public int getSort() {
		return sort;
	}

	public int getSource() {
		return source;
	}

	public int getState() {
		return state;
	}

	public String getTags() {
		return tags;
	}

	public int getType() {
		return type;
	}

	public int getUpdateState() {
		return updateState;
	}

	public int getUpdateStatus() {
		return updateStatus;
	}

	public int getUpdateType() {
		return updateType;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setAnnouncer(String announcer) {
		this.announcer = announcer;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * The converters pass System.currentTimeMillis() here, so a favorite made that way holds epoch
	 * milliseconds.
	 */
	public void setCollectTime(long collectTime) {
		this.collectTime = collectTime;
	}

	public void setCollectionId(long collectionId) {
		this.collectionId = collectionId;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setEntityType(int entityType) {
		this.entityType = entityType;
	}

	/**
	 * Takes any long as given; the converters always pass 0.
	 */
	public void setFolderId(long folderId) {
		this.folderId = folderId;
	}

	public void setHot(long hot) {
		this.hot = hot;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRecReason(String recReason) {
		this.recReason = recReason;
	}

	public void setSections(int sections) {
		this.sections = sections;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateState(int updateState) {
		this.updateState = updateState;
	}

	/**
	 * Writes updateStatus only; updateState has its own setter.
	 */
	public void setUpdateStatus(int updateStatus) {
		this.updateStatus = updateStatus;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

}
