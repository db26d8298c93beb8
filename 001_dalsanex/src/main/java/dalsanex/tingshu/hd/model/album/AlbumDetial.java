/*
 * Holds the detail of one album: identity, cover, name, description, announcer and author data,
 * counters, tags, price information, state and sort. Every field is private and reached through a
 * plain getter and setter; the only derived value is isOffline, which is true just when id is -1.
 * The full constructor takes its arguments in field declaration order. The no-argument constructor
 * leaves id at 0, so a fresh object is not offline until setId(-1) is called.
 */
package dalsanex.tingshu.hd.model.album;

import dalsanex.tingshu.hd.model.BaseModel;
import dalsanex.tingshu.hd.model.TagItem;
import dalsanex.tingshu.hd.model.pay.EntityPrice;

import java.util.List;

public class AlbumDetial extends BaseModel{
	
	private static final long serialVersionUID = -256377165213173989L;
	/**
	 * Doubles as the offline marker: -1 means offline, and any other value, the default 0
	 * included, does not.
	 */
	private long id;
	private String cover;
	private String name;
	private String description;
	private String announcer;
	private long updateTime;
	private int playCount;
	private int commentCount;
	private int sections;
	private String typeName;
	private int rewarded;
	private int isLike;
	private long cacheTime;
	private long announcerUid;
	private String nickName;
	private String author;
	/**
	 * getTags returns this same list, so changes made through it show here; it is null when never
	 * set.
	 */
	private List<TagItem> tags;
	/**
	 * Null until set, so callers of getPriceInfo have to handle that.
	 */
	private EntityPrice priceInfo;
	private int state;
	private int sort;

	public AlbumDetial() {
		super();
	}
	
	public AlbumDetial(long id, String cover, String name, String description,
			String announcer, long updateTime, int playCount, int commentCount,
			int sections, String typeName, int rewarded, int isLike,
			long cacheTime, long announcerUid, String nickName, String author,
			List<TagItem> tags, EntityPrice priceInfo, int state, int sort) {
		super();
		this.id = id;
		this.cover = cover;
		this.name = name;
		this.description = description;
		this.announcer = announcer;
		this.updateTime = updateTime;
		this.playCount = playCount;
		this.commentCount = commentCount;
		this.sections = sections;
		this.typeName = typeName;
		this.rewarded = rewarded;
		this.isLike = isLike;
		this.cacheTime = cacheTime;
		this.announcerUid = announcerUid;
		this.nickName = nickName;
		this.author = author;
		this.tags = tags;
		this.priceInfo = priceInfo;
		this.state = state;
		this.sort = sort;
	}

	public String getAnnouncer() {
		return this.announcer;
	}

	public long getAnnouncerUid() {
		return this.announcerUid;
	}

	public String getAuthor() {
		return this.author;
	}

	public long getCacheTime() {
		return this.cacheTime;
	}
	public int getCommentCount() {
		return this.commentCount;
	}
	public String getCover() {
		return this.cover;
	}
	public String getDescription() {
		return this.description;
	}
	public long getId() {
		return this.id;
	}
	public int getIsLike() {
		return this.isLike;
	}
	public String getName() {
		return this.name;
	}
	public String getNickName() {
		return this.nickName;
	}
	
	public int getPlayCount() {
		return this.playCount;
	}
	
	public EntityPrice getPriceInfo() {
		return this.priceInfo;
	}
	
	public int getRewarded() {
		return this.rewarded;
	}

	public int getSections() {
		return this.sections;
	}

	public int getSort() {
		return this.sort;
	}
	
	public int getState() {
		return this.state;
	}
	
	public List<TagItem> getTags() {
		return this.tags;
	}
	
	public String getTypeName() {
		return this.typeName;
	}
	
	public long getUpdateTime() {
		return this.updateTime;
	}
	/**
	 * 离线标志
	 */
	public boolean isOffline() {
		// Only id is compared; for example setId(-1) makes this true and setId(0) makes it false
		// again.
		return id == -1;
	}
	
	public void setAnnouncer(String announcer) {
		this.announcer = announcer;
	}
	public void setAnnouncerUid(long announcerUid) {
		this.announcerUid = announcerUid;
	}
	
	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}
	
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	
	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Also switches isOffline, since that reads only this field.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public void setPriceInfo(EntityPrice priceInfo) {
		this.priceInfo = priceInfo;
	}

	public void setRewarded(int rewarded) {
		this.rewarded = rewarded;
	}

	public void setSections(int sections) {
		this.sections = sections;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list are seen here.
	 */
	public void setTags(List<TagItem> tags) {
		this.tags = tags;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
