package dalsanex.tingshu.lib.download.event;

/**
 * An event about one download mission (mission id of DownloadAudioBean.createMissionId), on the older
 * EventBus; the download list drops the record's download address when it comes.
 */
public class DownloadMissionEvent {
    public String missionId;

    public DownloadMissionEvent(String missionId) {
        this.missionId = missionId;
    }
}
