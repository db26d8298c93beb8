package dalsanex.tingshu.hd.model.track;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * 播放列表条目: one chapter in the play list of the older player services, with the album it
 * belongs to (parent). Numbers are kept as text, as the lists fill them.
 */
public class MusicItem extends BaseModel {
	private static final long serialVersionUID = 1L;

	public String id; // 音频id
	public String name; // 音频名称
	public String path; // 音频路径
	public String playUrl; // 实际播放地址
	public String section; // 章节序号
	public String entityType; // 资源类型(书籍0,专辑1)
	public String parentId; // 父级专辑id
	public String parentName; // 父级专辑名字
	public String sourceType; // 来源类型
	public String updateCount; // 章节数
	public String sections; // 专辑总章节
	public String cover; // 音频图片
	public String originalCover; // 资源的原始封面
	public String announcer; // 专辑主播
	public String author; // 作者
	// the fields MediaPlaybackService reads
	public String bookId; // 专辑/书籍id
	public String bookName; // 专辑/书籍名
	public String trackName; // 章节名
	public String album; // 专辑名(无章节名时显示)
	public String bookCover; // 专辑封面
	public String userNick; // 上传者
	public String sectionNum; // 章节序号
	public String sectionCount; // 总章节数
	public long payType; // 播放策略 (PayStrategy)
	public int payState; // 0 免费, 否则收费
	public int buyState; // 0 未购买

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	/** The address to play: the resolved play url, else the path. */
	public String getUrl() {
		return playUrl != null && !playUrl.isEmpty() ? playUrl : path;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getEntityId() {
		return parentId;
	}

	public String getEntityType() {
		return entityType;
	}

	public String getEntityName() {
		return parentName;
	}

	public String getAuthor() {
		return author;
	}

	public String getAnnouncer() {
		return announcer;
	}

	public String getCover() {
		return cover;
	}

	public String getSectionCount() {
		return sections;
	}

	public String getParentId() {
		return parentId;
	}

	public String getAudioId() {
		return id;
	}

	/** The entity type (0 book, 1 album). */
	public String getTypeId() {
		return entityType;
	}

	public String getSection() {
		return section;
	}

	public String getSectionId() {
		return section;
	}

	public int getPayState() {
		return payState;
	}

	public int getBuyState() {
		return buyState;
	}
}
