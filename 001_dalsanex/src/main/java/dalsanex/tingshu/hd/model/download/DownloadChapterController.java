/*
 * Turns download events into a row's look and routes its clicks. handleEvent stores the event's
 * flag and sets the progress text and the download and delete icons. handleClick then picks a
 * listener method from that stored flag. Until the first event the flag is NORMAL, which matches
 * none of the named click cases, so a click starts a download.
 */
package dalsanex.tingshu.hd.model.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dalsanex.tingshu.lib.download.entity.DownloadEvent;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;
import dalsanex.tingshu.lib.download.entity.DownloadStatus;

/**
 * A download row's state: the progress text and icons follow the mission's events; a click plays a
 * finished chapter, pauses a waiting or running one and (re)starts any other.
 */
public class DownloadChapterController {

    public interface ChapterStateListener {
        void onDownload();

        void onPlay();

        void onDelete();

        /** A click on a waiting or running chapter. */
        default void onPause() {
            onDownload();
        }
    }

    private final TextView sizeView;
    private final TextView progressView;
    private final ImageView downloadView;
    private final ImageView deleteView;
    /**
     * The last flag from handleEvent; handleClick reads it, so what a click does always follows
     * the latest event received.
     */
    private int flag = DownloadFlag.NORMAL;

    public DownloadChapterController(TextView sizeView, TextView progressView, ImageView downloadView, ImageView deleteView) {
        this.sizeView = sizeView;
        this.progressView = progressView;
        this.downloadView = downloadView;
        this.deleteView = deleteView;
    }

    public void handleEvent(DownloadEvent event, DownloadStatus status) {
        flag = event.getFlag();
        String progress;
        switch (flag) {
            case DownloadFlag.WAITING: progress = "等待中"; break;
            // Only a started mission shows a percent; a started event without a status shows 0%.
            case DownloadFlag.STARTED: progress = (status == null ? 0 : status.getPercent()) + "%"; break;
            case DownloadFlag.PAUSED: progress = "已暂停"; break;
            case DownloadFlag.FAILED: progress = "下载失败"; break;
            // Completed, normal and deleted flags get no text, and the progress view is hidden for
            // them.
            default: progress = null;
        }
        progressView.setText(progress);
        progressView.setVisibility(progress == null ? View.GONE : View.VISIBLE);
        // A finished chapter hides its download icon, while the delete icon is made visible on
        // every event.
        downloadView.setVisibility(flag == DownloadFlag.COMPLETED ? View.GONE : View.VISIBLE);
        deleteView.setVisibility(View.VISIBLE);
    }

    public void handleClick(ChapterStateListener listener) {
        if (flag == DownloadFlag.COMPLETED) {
            listener.onPlay();
        } else if (flag == DownloadFlag.STARTED || flag == DownloadFlag.WAITING) {
            listener.onPause();
        } else if (flag == DownloadFlag.DELETED) {
            listener.onDelete();
        } else {
            listener.onDownload();
        }
    }
}
