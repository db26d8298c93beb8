/*
 * Keeps a chapter row's size text and download icon in step with download events. update stores
 * the event's flag and shows the percent while the download has started, otherwise the total size.
 * The icon's click handler, installed by setListener, reads that same flag to choose between pause
 * and download.
 */
package dalsanex.tingshu.hd.model.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dalsanex.tingshu.lib.download.entity.DownloadEvent;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;
import dalsanex.tingshu.lib.download.entity.DownloadStatus;

/**
 * A chapter row's download state: the size text (total size, or the percent while loading) and the
 * download icon, whose click starts the download, or pauses it while it runs.
 */
public class DownloadStatusView {

    public interface DownloadControlListener {
        void onDownloadClick();

        void onCheckChanged(boolean isChecked);

        void onPauseClick();
    }

    private final TextView sizeView;
    private final String totalSize;
    private final ImageView downloadView;
    private DownloadControlListener listener;
    private int flag = DownloadFlag.NORMAL;

    public DownloadStatusView(TextView sizeView, String totalSize, ImageView downloadView) {
        this.sizeView = sizeView;
        this.totalSize = totalSize;
        this.downloadView = downloadView;
        // The row shows the total size before any event arrives.
        sizeView.setText(totalSize);
    }

    public void setListener(DownloadControlListener listener) {
        this.listener = listener;
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so after setListener(null) clicks do nothing.
                if (DownloadStatusView.this.listener == null) return;
                if (flag == DownloadFlag.STARTED || flag == DownloadFlag.WAITING) {
                    DownloadStatusView.this.listener.onPauseClick();
                } else if (flag != DownloadFlag.COMPLETED) {
                    DownloadStatusView.this.listener.onDownloadClick();
                }
            }
        });
    }

    public void update(DownloadEvent event, DownloadStatus status) {
        flag = event.getFlag();
        // A started event without a status falls back to the total size, as do all other flags.
        if (flag == DownloadFlag.STARTED && status != null) {
            sizeView.setText(status.getPercent() + "%");
        } else {
            sizeView.setText(totalSize);
        }
    }
}
