package dalsanex.tingshu.lib.download.entity;

import java.util.Map;
import java.util.concurrent.Semaphore;

import dalsanex.tingshu.lib.download.db.DownloadRecordStore;
import dalsanex.tingshu.lib.download.function.DownloadMissionHelper;
import io.reactivex.processors.FlowableProcessor;

/**
 * A mission of the download service: kept in the service's mission map while it lives, its events go
 * to the mission's processor and its record to the record store.
 */
public abstract class DownloadMission {
    protected final String missionId;
    protected Map<String, DownloadMission> missions;
    protected FlowableProcessor<DownloadEvent> processor;

    protected DownloadMission(String missionId) {
        this.missionId = missionId;
    }

    public String getMissionId() {
        return missionId;
    }

    public void init(Map<String, DownloadMission> missions, Map<String, FlowableProcessor<DownloadEvent>> processors) {
        this.missions = missions;
        missions.put(missionId, this);
        processor = DownloadMissionHelper.createProcessor(missionId, processors);
    }

    /** Called by the service's queue; downloads in the background within the semaphore's permits. */
    public abstract void start(Semaphore semaphore) throws InterruptedException;

    public abstract void pause(DownloadRecordStore store);

    public abstract void delete(DownloadRecordStore store, boolean isDeleteFile, String userId);

    public abstract void insertOrUpdate(DownloadRecordStore store);

    public abstract void sendWaitingEvent(DownloadRecordStore store);
}
