/*
 * Holds one audio chapter of an album and implements ChapterInfo, so a ChapterPlayItem can read
 * its buy state, length, name, pay type, section, size and strategy. Beyond those it keeps the
 * album id, path, cover, cache time and page number. The chapter's own id is audioId: getId and
 * getAudioId read it, and setId and setAudioId both write it. The chapter fields are public as
 * well as having setters, so they can also be changed directly.
 */
package dalsanex.tingshu.hd.model.album;

import dalsanex.tingshu.hd.model.ChapterInfo;

import java.io.Serializable;

public class AlbumChapter implements Serializable,ChapterInfo{

	private static final long serialVersionUID = 1038812122819032083L;

	private long audioId;
	public String name;
	public int section;
	public int length;
	public long size;
	public int payType;
	public long strategy;
	public int buy;

	private long albumId;
	private String path;
	private String cover;
	private long cacheTime;
	private int pageNum;

	/**
	 * Leaves the numbers 0 and the strings null until setters or direct writes fill them.
	 */
	public AlbumChapter() {
		super();
	}

	/**
	 * Argument order is not field order: pageNum, albumId and audioId follow buy, and path, cover
	 * and cacheTime come last, so positional calls must follow this signature.
	 */
	public AlbumChapter(String name, int section, int length, long size,
			int payType, long strategy, int buy, int pageNum, long albumId,
			long audioId, String path, String cover,long cacheTime) {
		this.name = name;
		this.section = section;
		this.length = length;
		this.size = size;
		this.payType = payType;
		this.strategy = strategy;
		this.buy = buy;
		this.pageNum = pageNum;
		this.albumId = albumId;
		this.audioId = audioId;
		this.path = path;
		this.cover = cover;
		this.cacheTime = cacheTime;
	}

	public long getAlbumId() {
		return this.albumId;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public long getAudioId() {
		return this.audioId;
	}

	public void setAudioId(long audioId) {
		this.audioId = audioId;
	}

	@Override
	public int getBuy() {
		return this.buy;
	}

	public void setBuy(int buy) {
		this.buy = buy;
	}

	public long getCacheTime() {
		return this.cacheTime;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	public String getCover() {
		return this.cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	@Override
	public long getId() {
		return this.audioId;
	}

	public void setId(long audioId) {
		this.audioId = audioId;
	}

	@Override
	public int getLength() {
		return this.length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPageNum() {
		return this.pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public int getPayType() {
		return this.payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	@Override
	public int getSection() {
		return this.section;
	}

	public void setSection(int section) {
		this.section = section;
	}

	@Override
	public long getSize() {
		return this.size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	@Override
	public long getStrategy() {
		return this.strategy;
	}

	public void setStrategy(long strategy) {
		this.strategy = strategy;
	}

}
