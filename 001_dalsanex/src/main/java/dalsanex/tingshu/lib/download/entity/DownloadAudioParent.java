/*
 * Summarises a parent group of downloads, such as an album, list or station: its identity, names,
 * covers, announcer, number of child tasks and their combined size. It also holds an aggregate
 * DownloadStatus and a state flag that starts at DownloadFlag.NORMAL. Unlike DownloadAudioBean,
 * the mission id here is stored as set, not derived.
 */
package dalsanex.tingshu.lib.download.entity;

public class DownloadAudioParent extends BaseEntity {
    /* 上级的名称*/
    private String parentName;

    /* 任务的唯一Id */
    private String missionId;

    /* 主播的名称 */
    private String announcer;

    /* 上级的Id */
    private long parentId;

    /* 专辑音频的升级总数 */
    private int sections;

    /* 上级的类型 */
    private int type;

    /* 上级的封面 */
    private String audioCover;
    /**
     * The parent's own cover, kept separately from audioCover.
     */
    private String parentCover;

    /* 任务的总数量、各子任务的总大小 */
    private int count;
    /**
     * A long, because the sum of many child file sizes can exceed the int range.
     */
    private long totalSize;

    /* 任务的下载状态信息 */
    private DownloadStatus status;

    /* 任务的状态标记 */
    private int flag = DownloadFlag.NORMAL;

    /**
     * Owning account id, the same field as in the audio bean and record types.
     */
    private String accountUserId;

    public String getAccountUserId() {
        return accountUserId;
    }

    public String getAnnouncer() {
        return announcer;
    }

    public String getAudioCover() {
        return audioCover;
    }

    public int getCount() {
        return count;
    }

    public int getFlag() {
        return flag;
    }

    public String getMissionId() {
        return missionId;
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

    public int getSections() {
        return sections;
    }

    /**
     * Null until setStatus is called, since the field has no default.
     */
    public DownloadStatus getStatus() {
        return status;
    }

    public long getTotalSize() {
        return totalSize;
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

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

    public void setSections(int sections) {
        this.sections = sections;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setType(int type) {
        this.type = type;
    }

}
