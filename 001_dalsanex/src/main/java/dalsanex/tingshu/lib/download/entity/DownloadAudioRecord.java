/*
 * Holds the full record of one audio download task. It carries the audio bean's fields plus a row
 * id, a state flag, a DownloadStatus, separate total and downloaded byte counts, and a
 * chunked-subtask marker. There is no logic beyond accessors. The flag defaults to
 * DownloadFlag.NORMAL, the status stays null until set, and id starts at -1.
 */
package dalsanex.tingshu.lib.download.entity;

public class DownloadAudioRecord extends BaseEntity {
    /**
     * Starts at -1, so a record that was never given an id differs from any id of 0 or more; only
     * setId changes it.
     */
    private int id = -1;

    /* 用户账号的Id */
    private String accountUserId;

    /* 任务的唯一Id */
    private String missionId;

    /* 任务状态的标记 */
    private int flag = DownloadFlag.NORMAL;

    /* 上级的Id：专辑、听单、电台、AI的Id */
    private long parentId;

    /* 音频的Id */
    private long audioId;

    /* 上级的类型：专辑、听单、电台、AI的类型 */
    private int type;

    /* 上级的名称、音频的名称 */
    private String parentName, audioName;

    /* 音频更新的sections总数、音频当前更新的Section */
    private int sections, audioSection;

    /* 最后存储的时间长 */
    private long playTime;

    /* 最后更新的时间戳 */
    private long timestep;

    /* 当前的下载状态及大小 */
    private DownloadStatus status;

    /* 音频文件的保存路径 */
    private String audioPath;

    /* 上级的封面、音频的封面图 */
    private String parentCover, audioCover;

    /* 主播、文件总大小、下载地址 */
    private String announcer, audioUrl;
    /**
     * These counters are independent of the status field. Setting downloadSize or totalSize does
     * not touch status, and nothing in this class keeps the two in step.
     */
    private long totalSize, downloadSize;

    /**
     * Encryption marker as a plain int; this class stores it without interpreting it.
     */
    private int encrypt;
    private String encryptAudioName;

    /* 分段的任务标记，标记子任务 */
    private int isChunked;

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public String getEncryptAudioName() {
        return encryptAudioName;
    }

    public void setEncryptAudioName(String encryptAudioName) {
        this.encryptAudioName = encryptAudioName;
    }

    public String getAccountUserId() {
        return accountUserId;
    }

    public void setAccountUserId(String accountUserId) {
        this.accountUserId = accountUserId;
    }

    public String getAnnouncer() {
        return announcer;
    }

    public void setAnnouncer(String announcer) {
        this.announcer = announcer;
    }

    public String getAudioCover() {
        return audioCover;
    }

    public void setAudioCover(String audioCover) {
        this.audioCover = audioCover;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getAudioSection() {
        return audioSection;
    }

    public void setAudioSection(int audioSection) {
        this.audioSection = audioSection;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    /**
     * Defaults to DownloadFlag.NORMAL (10600) until set.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * An int rather than a boolean; the class does not restrict its values.
     */
    public int getIsChunked() {
        return isChunked;
    }

    public void setIsChunked(int isChunked) {
        this.isChunked = isChunked;
    }

    /**
     * Returns the stored value, unlike DownloadAudioBean, which derives it. The two match only if
     * the stored id was built with DownloadAudioBean.createMissionId from the same type, parentId
     * and audioId.
     */
    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String getParentCover() {
        return parentCover;
    }

    public void setParentCover(String parentCover) {
        this.parentCover = parentCover;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public int getSections() {
        return sections;
    }

    public void setSections(int sections) {
        this.sections = sections;
    }

    /**
     * Null until setStatus is called.
     */
    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public long getTimestep() {
        return timestep;
    }

    public void setTimestep(long timestep) {
        this.timestep = timestep;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
