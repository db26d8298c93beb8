package dalsanex.tingshu.hd.presenter.contract;

import java.util.List;

import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;

/**
 * The download manager's list: the chapters downloaded of one book/album, or all chapters still downloading.
 */
public interface DownloadListContract {

    interface DataView {
        void showRecords(List<DownloadAudioRecord> items);
    }
}
