/*
 * Marks a position in a book or program set: the entity id, its data type, and the audio section
 * position. The constructor sets all three, and setters can change them without checks.
 */
package dalsanex.tingshu.hd.model.track;

import dalsanex.tingshu.hd.model.BaseModel;

/**
 * 书籍或节目集标记
 *
 */
public class EntityMark extends BaseModel {
	private long entityId; // 书籍或节目集id
	private int dataType; // 数据类型
	private int sectionPos; // 音频章节位置

	public EntityMark(long entityId, int dataType, int sectionPos) {
		super();
		this.entityId = entityId;
		this.dataType = dataType;
		this.sectionPos = sectionPos;
	}

	public int getDataType() {
		return dataType;
	}

	public long getEntityId() {
		return entityId;
	}

	public int getSectionPos() {
		return sectionPos;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setEntityId(long entityId) {
		this.entityId = entityId;
	}

	public void setSectionPos(int sectionPos) {
		this.sectionPos = sectionPos;
	}
}
