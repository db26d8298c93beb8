/*
 * Carries one download update: the task's mission id, its flag (defaulting to NORMAL), a progress
 * status and an optional error.
 */
package dalsanex.tingshu.lib.download.entity;

public class DownloadEvent extends BaseEntity {
    //任务标记
    private int flag = DownloadFlag.NORMAL;

    //任务Mission
    private String missionId;

    //任务的下载状态
    private DownloadStatus downloadStatus = new DownloadStatus();

    /**
     * Null unless setError is called.
     */
    private Throwable mError;

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public Throwable getError() {
        return mError;
    }

    public int getFlag() {
        return flag;
    }

    public String getMissionId() {
        return missionId;
    }

    /**
     * Replaces the non-null default status, and accepts null.
     */
    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setError(Throwable error) {
        mError = error;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }
}
