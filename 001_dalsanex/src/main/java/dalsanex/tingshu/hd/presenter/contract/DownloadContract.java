package dalsanex.tingshu.hd.presenter.contract;

import java.util.List;

import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;

/**
 * The "mine" downloads tab: the downloaded books/albums and the chapters still downloading.
 */
public interface DownloadContract {

    interface DownloadView {
        /** completed: one record per downloaded book/album; downloading: every chapter not completed. */
        void showRecords(List<DownloadAudioRecord> completed, List<DownloadAudioRecord> downloading);
    }

    interface Presenter {
        void loadDownloadRecords();
    }
}
