/*
 * Drives one chapter row of a download list: it shows the record's name and size, follows live
 * download events for that record, and turns taps into calls on a ChapterActionListener. bindData
 * stores the listener and position, subscribes to the mission's event stream and feeds each event
 * to a DownloadChapterController built over the size, progress and icon views. Clicks go through
 * that controller and are forwarded with the stored position, so bindData must run before the
 * first click. The holder registers with the default EventBus when created and drops both the bus
 * and its subscription when a DetailDestroyEvent arrives.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.event.DetailDestroyEvent;
import dalsanex.tingshu.hd.model.download.DownloadChapterController;
import dalsanex.tingshu.lib.download.DownloadManager;
import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;
import dalsanex.tingshu.lib.download.entity.DownloadEvent;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;
import dalsanex.tingshu.lib.download.function.DownloadMissionHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 *  章节列表 ViewHolder
 *
 */
public class DownloadChapterViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.rl_chapter_content)
    RelativeLayout itemView;
    @Bind(R.id.tv_chapter_name)
    public TextView chapterNameTV;          // 章节名称
    @Bind(R.id.tv_chapter_size)
    public TextView chapterSizeTV;          // 章节大小
    @Bind(R.id.tv_download_progress)
    public TextView downloadProgressTV;     // 下载进度
    @Bind(R.id.iv_chapter_download)
    public ImageView downloadIV;            // 是否下载
    @Bind(R.id.iv_chapter_download_delete)
    public ImageView downloadDelIV;         // 删除下载
    @Bind(R.id.ll_content)
    public View contentLL;                  // 操作部分区域

    private DownloadManager downloadManager;
    private ChapterActionListener listener;
    /**
     * Adapter position from the latest bind; clicks use it, while the event subscription uses the
     * position captured when it was created.
     */
    private int position;
    /**
     * Subscription from the latest bind; dispose and the destroy event cancel this one.
     */
    Disposable disposable;

    private DownloadChapterController chapterController;

    public DownloadChapterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        downloadManager = DownloadManager.getInstance(itemView.getContext());
        // The controller is handed these four views, and both event and click handling below go
        // through it.
        chapterController = new DownloadChapterController(chapterSizeTV, downloadProgressTV, downloadIV, downloadDelIV);
        EventBus.getDefault().register(this);
    }

    public void dispose() {
        if (disposable != null)
            disposable.dispose();
    }

    /**
     * Only DownloadAudioRecord is handled; any other object is logged with a stack trace and
     * leaves the row showing what it showed before.
     */
    public void bindData(Object object, final int position, ChapterActionListener listener) {
        this.listener = listener;
        this.position = position;

        if (object instanceof DownloadAudioRecord) {
            DownloadAudioRecord record = (DownloadAudioRecord) object;
            String audioName = record.getAudioName();
            final String missionId = record.getMissionId();
            // a row listed as completed shows its state; one that completes while shown leaves the list
            final boolean listedCompleted = record.getFlag() == DownloadFlag.COMPLETED;

            long totalSize = record.getTotalSize();
            chapterSizeTV.setText(DownloadMissionHelper.formatFileSize(totalSize));
            chapterSizeTV.setVisibility(View.VISIBLE);

            chapterNameTV.setText(audioName);

            disposable = downloadManager.observeMission(missionId).subscribe(new Consumer<DownloadEvent>() {
                @Override
                public void accept(DownloadEvent event) {
                    // Failed events are logged and still reach the controller. Example: a row
                    // listed while downloading that then receives COMPLETED calls cancelDownload
                    // and skips the controller, whereas a row listed as completed passes COMPLETED
                    // events on.
                    if (event.getFlag() == DownloadFlag.FAILED) {
                        Log.w("TAG", event.getError());
                    } else if (event.getFlag() == DownloadFlag.COMPLETED && !listedCompleted) {
                        // Uses the listener field current at event time, but the position captured
                        // at bind time.
                        DownloadChapterViewHolder.this.listener.cancelDownload(position);
                        return;
                    }
                    chapterController.handleEvent(event, event.getDownloadStatus());
                }
            });
        } else {
            Log.w("TAG", new Throwable("RecordDownloadController 不支持对象"));
        }
    }

    @OnClick({R.id.rl_chapter_content, R.id.iv_chapter_download, R.id.iv_chapter_download_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_chapter_content:
            case R.id.iv_chapter_download:
                // Whichever callback the controller invokes is forwarded to the listener with the
                // stored position.
                chapterController.handleClick(new DownloadChapterController.ChapterStateListener() {
                    @Override
                    public void onDownload() {
                        listener.downloadChapter(position, true);
                    }

                    @Override
                    public void onPlay() {
                        listener.playChapter(position);
                    }

                    @Override
                    public void onDelete() {
                        listener.deleteChapter(position);
                    }

                    @Override
                    public void onPause() {
                        // A plain ChapterActionListener has no pause, so a pause falls back to
                        // downloadChapter(position, true).
                        if (listener instanceof DownloadActionListener) {
                            ((DownloadActionListener) listener).pauseDownload(position);
                        } else {
                            listener.downloadChapter(position, true);
                        }
                    }
                });
                break;
            // The only other bound id is the delete icon, which deletes the chapter.
            default:
                listener.deleteChapter(position);
                break;
        }
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread; afterwards this
     * holder gets no further events and its last subscription is cancelled.
     */
    public void onEventMainThread(DetailDestroyEvent event) {
        dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 子项点击事件监听
     *
     */
    public interface ChapterActionListener {
        /**
         * 播放章节
         */
        void playChapter(int position);

        /**
         * 下载章节
         * @param position
         * @param isDownload
         */
        void downloadChapter(int position, boolean isDownload);

        /**
         * 删除章节
         */
        void deleteChapter(int position);

        /**
         * 取消下载章节
         * @param position
         */
        void cancelDownload(int position);
    }

    /**
     * The download list's listener of its rows: a click (re)starts a row and pauses a running one, the
     * delete icon deletes its record, a chapter that completes leaves the list.
     */
    public interface DownloadActionListener extends ChapterActionListener {
        void pauseDownload(int position);

        void startDownload(int position, boolean isWifi);

        void deleteRecord(int position);

        void removeRecord(int position);

        /**
         * Example: downloadChapter(3, true) becomes startDownload(3, true), the flag arriving as
         * isWifi.
         */
        default void downloadChapter(int position, boolean isDownload) {
            startDownload(position, isDownload);
        }

        /**
         * The first three defaults map base callbacks onto download-list actions, so implementers
         * supply only the four methods above: delete goes to deleteRecord, cancel to removeRecord.
         */
        default void deleteChapter(int position) {
            deleteRecord(position);
        }

        default void cancelDownload(int position) {
            removeRecord(position);
        }

        /**
         * Playing does nothing in a download list.
         */
        default void playChapter(int position) {
        }
    }
}
