/*
 * Builds the DownloadEvent objects that missions emit on their processors. createFlagEvent sets
 * the mission id, flag and status; the other two builders call it with the flag fixed to NORMAL or
 * PAUSED.
 */
package dalsanex.tingshu.lib.download.function;

import dalsanex.tingshu.lib.download.entity.DownloadEvent;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;
import dalsanex.tingshu.lib.download.entity.DownloadStatus;

/** The events of the download service's missions. */
public class DownloadEventFactory {

    public static DownloadEvent createFlagEvent(String missionId, int flag, DownloadStatus status) {
        DownloadEvent event = new DownloadEvent();
        event.setMissionId(missionId);
        event.setFlag(flag);
        // A null status, as delete passes with DELETED, becomes an empty DownloadStatus, so
        // subscribers can read the status without a null check.
        event.setDownloadStatus(status == null ? new DownloadStatus() : status);
        return event;
    }

    /** A mission without a record: NORMAL. */
    public static DownloadEvent createDefaultEvent(String missionId, DownloadStatus status) {
        return createFlagEvent(missionId, DownloadFlag.NORMAL, status);
    }

    public static DownloadEvent createPausedEvent(String missionId, DownloadStatus status) {
        return createFlagEvent(missionId, DownloadFlag.PAUSED, status);
    }
}
