/*
 * Record for one playable audio track and the album it belongs to: album id and name, data type,
 * announcer, section count, cover, audio id, name, section, url, local path and source. It is
 * filled either through the full constructor or through the empty one plus setters, and no value
 * is checked.
 */
package dalsanex.tingshu.hd.model.track;

import dalsanex.tingshu.hd.model.BaseModel;

public class Track extends BaseModel {
	/**
	 * Boxed, so it can be null, as after the no-argument constructor; unboxing getId into a long
	 * would then throw.
	 */
	private Long id;
	private long albumId;
	private String albumName;
	private int dataType;
	private String announcer;
	private int sections;
	private String cover;
	private long audioId;
	private String audioName;
	private int audioSection;
	private String audioUrl;
	/**
	 * Kept apart from audioUrl; the class never picks between them.
	 */
	private String audioPath;
	private int source;
	
	/**
	 * Leaves id and every String null and all numbers at 0.
	 */
	public Track() {}
	
	/**
	 * Arguments are positional and several neighbours share a type, such as audioUrl and
	 * audioPath, so a swapped pair still compiles and goes unnoticed.
	 */
	public Track(Long id, long albumId, String albumName, int dataType, String announcer,
			int sections, String cover, long audioId, String audioName,
			int audioSection, String audioUrl, String audioPath, int source) {
		super();
		this.id = id;
		this.albumId = albumId;
		this.albumName = albumName;
		this.dataType = dataType;
		this.announcer = announcer;
		this.sections = sections;
		this.cover = cover;
		this.audioId = audioId;
		this.audioName = audioName;
		this.audioSection = audioSection;
		this.audioUrl = audioUrl;
		this.audioPath = audioPath;
		this.source = source;
	}

	public long getAlbumId() {
		return albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public String getAnnouncer() {
		return announcer;
	}

	public long getAudioId() {
		return audioId;
	}

	public String getAudioName() {
		return audioName;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public int getAudioSection() {
		return audioSection;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public String getCover() {
		return cover;
	}

	public int getDataType() {
		return dataType;
	}

	public Long getId() {
		return id;
	}

	public int getSections() {
		return sections;
	}

	public int getSource() {
		return source;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setAnnouncer(String announcer) {
		this.announcer = announcer;
	}

	public void setAudioId(long audioId) {
		this.audioId = audioId;
	}

	public void setAudioName(String audioName) {
		this.audioName = audioName;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public void setAudioSection(int audioSection) {
		this.audioSection = audioSection;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSections(int sections) {
		this.sections = sections;
	}

	public void setSource(int source) {
		this.source = source;
	}
}
