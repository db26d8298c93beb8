/*
 * Holds the download details of one audio item: owning account, parent and audio ids and type,
 * names, covers, section counters, play position, save path, URL, file size and encryption fields.
 * It is serializable through BaseEntity and has no logic beyond accessors. The one exception is
 * the mission id, which the getter derives from type, parentId and audioId rather than reading the
 * stored missionId field.
 */
package dalsanex.tingshu.lib.download.entity;

public class DownloadAudioBean extends BaseEntity {
    /* 用户账号的Id */
    private String accountUserId;

    /* 任务的唯一Id */
    protected String missionId;

    /* 上级的Id：专辑、听单、电台的Id */
    private long parentId;

    /* 音频的Id */
    private long audioId;

    /* 上级的类型：专辑、听单、电台的类型 */
    private int type;

    /* 上级的名称、音频的名称 */
    private String parentName, audioName;

    /* 音频更新的sections总数、音频当前更新的Section */
    private int sections, audioSection;

    /* 最后存储的时间长 */
    private long playTime;

    /* 最后更新的时间戳 */
    private long timestep;

    /* 音频文件的保存路径 */
    private String audioPath;

    /* 上级的封面、音频的封面图 */
    private String parentCover, audioCover;

    /* 主播、文件总大小、下载地址 */
    private String announcer, audioUrl;
    /**
     * File size is held as a long, so byte counts beyond the int range fit.
     */
    private long fileSize;

    /**
     * Encryption marker kept as a plain int; nothing in this class reads or checks its value.
     */
    private int encrypt;

    private String encryptAudioName;

    /**
     * Joins the three parts with underscores, so type 1, parentId 200 and audioId 3 give
     * "1_200_3". Ids of the same type and parent differ only by the last part.
     */
    public static String createMissionId(int type, long parentId, long audioId) {
        return type + "_" + parentId + "_" + audioId;
    }

    public String getAccountUserId() {
        return accountUserId;
    }

    public String getAnnouncer() {
        return announcer;
    }

    public String getAudioCover() {
        return audioCover;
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

    public int getEncrypt() {
        return encrypt;
    }

    public String getEncryptAudioName() {
        return encryptAudioName;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Rebuilt on every call from the current type, parentId and audioId, so changing any of them
     * changes the id returned. The missionId field is not consulted.
     */
    public String getMissionId() {
        return createMissionId(type, parentId, audioId);
    }

    public String getParentCover() {
        return parentCover;
    }

    public long getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public long getPlayTime() {
        return playTime;
    }

    public int getSections() {
        return sections;
    }

    public long getTimestep() {
        return timestep;
    }

    public int getType() {
        return type;
    }

    public void setAccountUserId(String accountUserId) {
        this.accountUserId = accountUserId;
    }

    public void setAnnouncer(String announcer) {
        this.announcer = announcer;
    }

    public void setAudioCover(String audioCover) {
        this.audioCover = audioCover;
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

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public void setEncryptAudioName(String encryptAudioName) {
        this.encryptAudioName = encryptAudioName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Writes the protected missionId field, which subclasses can read. getMissionId in this class
     * returns the derived value instead.
     */
    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public void setParentCover(String parentCover) {
        this.parentCover = parentCover;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setSections(int sections) {
        this.sections = sections;
    }

    public void setTimestep(long timestep) {
        this.timestep = timestep;
    }

    public void setType(int type) {
        this.type = type;
    }
}
