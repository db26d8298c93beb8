/*
 * Renders one chapter row for either an album chapter or a book chapter. bind stores the row's
 * position and listener, records the entity type, id and section, and picks the buy or download
 * drawable from pay type and purchase state. It also subscribes to the download manager for that
 * chapter's mission, so a DownloadStatusView keeps the size text and icon current. A click on the
 * icon either opens QRCodeActivity or attaches the status-view callbacks, depending on
 * downloadable and the last download flag. The holder registers on EventBus when created and, on
 * DetailDestroyEvent, disposes its subscription and unregisters.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.event.DetailDestroyEvent;
import dalsanex.tingshu.hd.model.album.AlbumChapter;
import dalsanex.tingshu.hd.model.book.BookChapter;
import dalsanex.tingshu.hd.model.download.DownloadStatusView;
import dalsanex.tingshu.hd.ui.QRCodeActivity;
import dalsanex.tingshu.lib.download.DownloadManager;
import dalsanex.tingshu.lib.download.entity.DownloadAudioBean;
import dalsanex.tingshu.lib.download.entity.DownloadEvent;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;
import dalsanex.tingshu.lib.download.function.DownloadMissionHelper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ChapterViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_chapter_name)
    public TextView chapterNameTV;

    @Bind(R.id.tv_chapter_size)
    public TextView chapterSizeTV;

    @Bind(R.id.iv_chapter_download)
    public ImageView downloadIV;

    @Bind(R.id.rl_chapter_content)
    public View contentLL;

    @Bind(R.id.playing_gif)
    SimpleDraweeView playingGif;

    Uri buyIconUri = Uri.parse("res:///2131231084");
    Uri downloadIconUri = Uri.parse("res:///2131231085");

    /**
     * Holds the subscription created by the latest bind, which is the one unsubscribe disposes.
     */
    Disposable disposable;
    private DownloadStatusView downloadStatusView;
    private ChapterActionListener actionListener;
    private int position;
    private DownloadManager downloader;
    private Context context;
    /**
     * Becomes false when the chapter is paid and not bought; together with downloadFlag it chooses
     * what a click on the icon does.
     */
    private boolean downloadable = false;
    private DraweeController downloadController;
    private DraweeController buyController;

    private int entityType;
    private int section;
    private String entityId;
    /**
     * The last flag seen from the download mission observer; it stays 0 until the first event
     * arrives.
     */
    private int downloadFlag;

    public ChapterViewHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        downloader = DownloadManager.getInstance(itemView.getContext());
        // Registering here lets onEventMainThread receive DetailDestroyEvent; the holder stays
        // registered until that event arrives.
        EventBus.getDefault().register(this);
        this.context = context;

        // Both controllers are built once per holder with autoplay for animated images; setPlaying
        // switches between them.
        downloadController = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(downloadIconUri)
                .setAutoPlayAnimations(true))
                .build();
        buyController = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(buyIconUri)
                .setAutoPlayAnimations(true))
                .build();
    }

    /**
     * Forwards download, check and pause actions to actionListener with the position from the
     * latest bind. It uses the DownloadStatusView created in bind, so bind must have run with a
     * supported chapter first.
     */
    private void bindDownloadCallbacks() {
        downloadStatusView.setListener(new DownloadStatusView.DownloadControlListener() {
            @Override
            public void onDownloadClick() {
                actionListener.onStartDownload(position);
            }

            @Override
            public void onCheckChanged(boolean isChecked) {
                actionListener.onCheckChapter(position, isChecked);
            }

            @Override
            public void onPauseClick() {
                actionListener.onPauseDownload(position);
            }
        });
    }

    public void unsubscribe() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * position and actionListener are replaced on every bind, so callbacks report the row's
     * current position. Any other object type only logs a warning and leaves the previous entity
     * fields, status view and subscription in place.
     */
    public void bind(Object o, int position, final ChapterActionListener actionListener) {
        this.actionListener = actionListener;
        this.position = position;

        if (o instanceof AlbumChapter) {
            AlbumChapter chapter = (AlbumChapter) o;
            // Album chapters use entityType 2 and mission kind 1; the book branch below uses
            // entityType 1 and kind 0.
            entityType = 2;
            entityId = String.valueOf(chapter.getAlbumId());
            section = chapter.getSection();
            String name = chapter.getName();
            // observeMission is keyed on this id, which createMissionId builds from kind 1, the
            // album id and the audio id.
            String downloadKey = DownloadAudioBean.createMissionId(1, chapter.getAlbumId(), chapter.getAudioId());
            String totalSize = DownloadMissionHelper.formatSize(chapter.getSize());

            // A new status view is made on each bind but targets this row's size text and icon, so
            // the observer below always updates the widgets the row currently shows.
            downloadStatusView = new DownloadStatusView(chapterSizeTV, totalSize, downloadIV);
            chapterNameTV.setText(name);

            disposable = downloader.observeMission(downloadKey)
                    .subscribe(new Consumer<DownloadEvent>() {
                        @Override
                        public void accept(DownloadEvent event) {
                            // Every event records its flag and pushes its status to the status
                            // view; failed events also log their error text first.
                            if (event.getFlag() == DownloadFlag.FAILED) {
                                Log.w("TAG", event.getError());
                            }
                            downloadFlag = event.getFlag();
                            downloadStatusView.update(event, event.getDownloadStatus());
                        }
                    });

            // A chapter counts as locked when payType is nonzero and buy is not 1. For example,
            // payType 1 with buy 0 shows the buy drawable and sets downloadable false, while
            // payType 0 always takes the download branch.
            if (chapter.getPayType() != 0 && chapter.getBuy() != 1) {
                // The tag caches the drawable id last applied to this recycled icon, so
                // setImageResource runs only when the drawable changes; this class sets only
                // Integer tags on it.
                if (downloadIV.getTag() == null || R.drawable.item_chapter_buy_normal_selector != ((Integer) downloadIV.getTag()).intValue()) {
                    downloadIV.setImageResource(R.drawable.item_chapter_buy_normal_selector);
                    downloadIV.setTag(R.drawable.item_chapter_buy_normal_selector);
                }
                downloadIV.setVisibility(View.VISIBLE);

                downloadable = false;
            } else {
                //免费| 已购
                if (downloadIV.getTag() == null || R.drawable.item_chapter_download_normal_selector != ((Integer) downloadIV.getTag()).intValue()) {
                    downloadIV.setImageResource(R.drawable.item_chapter_download_normal_selector);
                    downloadIV.setTag(R.drawable.item_chapter_download_normal_selector);
                }
                downloadIV.setVisibility(View.VISIBLE);

                // When the string matches, the icon stays in the layout but is hidden, and right
                // focus from the row goes to R.id.ll_album_collect instead of the icon.
                if (com.yatoooon.screenadaptation.a_2.a.equals("ch_car_gqcq"))
                    downloadIV.setVisibility(View.INVISIBLE);

                if (com.yatoooon.screenadaptation.a_2.a.equals("ch_car_gqcq"))
                    contentLL.setNextFocusRightId(R.id.ll_album_collect);
                else
                    contentLL.setNextFocusRightId(R.id.iv_chapter_download);

                downloadable = true;
            }
        } else if (o instanceof BookChapter) {
            BookChapter chapter = (BookChapter) o;
            entityType = 1;
            entityId = String.valueOf(chapter.getBookId());
            section = chapter.getSection();
            String name = chapter.getName();
            String downloadKey = DownloadAudioBean.createMissionId(0, chapter.getBookId(), chapter.getId());
            String totalSize = DownloadMissionHelper.formatSize(chapter.getSize());

            // The book branch applies the same lock rules as the album branch, but sets the icon
            // before it creates the status view and subscribes.
            if (chapter.getPayType() != 0 && chapter.getBuy() != 1) {
                if (downloadIV.getTag() == null || R.drawable.item_chapter_buy_normal_selector != ((Integer) downloadIV.getTag()).intValue()) {
                    downloadIV.setImageResource(R.drawable.item_chapter_buy_normal_selector);
                    downloadIV.setTag(R.drawable.item_chapter_buy_normal_selector);
                }
                downloadIV.setVisibility(View.VISIBLE);

                downloadable = false;
            } else {
                //免费| 已购
                if (downloadIV.getTag() == null || R.drawable.item_chapter_download_normal_selector != ((Integer) downloadIV.getTag()).intValue()) {
                    downloadIV.setImageResource(R.drawable.item_chapter_download_normal_selector);
                    downloadIV.setTag(R.drawable.item_chapter_download_normal_selector);
                }
                downloadIV.setVisibility(View.VISIBLE);

                if (com.yatoooon.screenadaptation.a_2.a.equals("ch_car_gqcq"))
                    downloadIV.setVisibility(View.INVISIBLE);

                if (com.yatoooon.screenadaptation.a_2.a.equals("ch_car_gqcq"))
                    contentLL.setNextFocusRightId(R.id.ll_album_collect);
                else
                    contentLL.setNextFocusRightId(R.id.iv_chapter_download);

                downloadable = true;
            }

            downloadStatusView = new DownloadStatusView(chapterSizeTV, totalSize, downloadIV);
            chapterNameTV.setText(name);

            // This subscription replaces the field; unsubscribe and DetailDestroyEvent act only on
            // this latest one.
            disposable = downloader.observeMission(downloadKey)
                    .subscribe(new Consumer<DownloadEvent>() {
                        @Override
                        public void accept(DownloadEvent event) {
                            if (event.getFlag() == DownloadFlag.FAILED) {
                                Log.w("TAG", event.getError());
                            }
                            downloadFlag = event.getFlag();
                            downloadStatusView.update(event, event.getDownloadStatus());
                        }
                    });
        } else {
            Log.w("TAG", new Throwable("ChapterViewHolder 不支持对象"));
        }
    }

    /**
     * A playing row gets the controller built from downloadIconUri and a non-playing one gets the
     * controller from buyIconUri; in both cases the indicator becomes visible.
     */
    public void setPlaying(boolean isPlaying) {
        playingGif.setController(isPlaying ? downloadController : buyController);
        playingGif.setVisibility(View.VISIBLE);
    }

    /**
     * Removing the controller stops the animation, and GONE takes the indicator out of the layout.
     */
    public void stopPlaying() {
        playingGif.setController(null);
        playingGif.setVisibility(View.GONE);
    }


    /**
     * Callbacks carry the position given to the latest bind. onDeleteChapter and onRefresh are
     * never called from this holder.
     */
    public interface ChapterActionListener {
        void onDeleteChapter(int position);

        void onCheckChapter(int position, boolean isCheck);

        void onStartDownload(int position);

        void onPauseDownload(int position);

        void onRefresh();
    }

    /** The chapter list's listener: also the row click and the "next page" row. */
    public interface ChapterClickListener extends ChapterActionListener {
        void onChapterClick(int position);

        void onNextPageClick();
    }

    @OnClick(R.id.iv_chapter_download)
    public void onClick(View view) {
        // For example, a locked chapter whose last mission flag was 10600 opens QRCodeActivity
        // with type 2 and this chapter's entity type, section and id, packed in a bundle under
        // "bundle_key". Every other combination only attaches the status-view callbacks.
        if (!downloadable && downloadFlag == 10600) {
            Intent intent = new Intent(context, QRCodeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type_key", 2);
            bundle.putInt("entity_type_key", entityType);
            bundle.putInt("entity_section_id_key", section);
            bundle.putString("entity_id_key", entityId);
            intent.putExtra("bundle_key", bundle);
            // Uses the context passed to the constructor, not the item view's own context.
            context.startActivity(intent);
        } else {
            bindDownloadCallbacks();
        }
    }

    /**
     * Runs on the main thread when a DetailDestroyEvent is posted. Afterwards the holder receives
     * no further events, and its latest download observer is disposed.
     */
    public void onEventMainThread(DetailDestroyEvent event) {
        unsubscribe();
        EventBus.getDefault().unregister(this);
    }

}
