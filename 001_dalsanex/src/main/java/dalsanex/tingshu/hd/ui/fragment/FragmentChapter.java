/*
 * Shows one page of a book's or album's chapters and ties each row to playback and downloads.
 * onActivityCreated reads the album id, chapter total, page, type and display fields from the
 * arguments. loadChapters then builds a ChapterPresenter that fetches the page and a
 * PlaybackPresenter bound to the playback service. onChaptersLoaded marks free and bought chapters
 * from lists held by DetailActivity, fills the adapter, rebuilds musicItems in the same order, and
 * highlights or resumes the playing chapter. Row callbacks play, pause, queue, pause or cancel a
 * chapter, and login or QR payment events reload the page.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.common.AppFeatures;
import dalsanex.tingshu.hd.common.PayStrategy;
import dalsanex.tingshu.hd.common.ResourceType;
import dalsanex.tingshu.hd.db.AppDatabase;
import dalsanex.tingshu.hd.event.LoginStateEvent;
import dalsanex.tingshu.hd.event.QrPaySuccessEvent;
import dalsanex.tingshu.hd.model.album.AlbumChapter;
import dalsanex.tingshu.hd.model.book.BookChapter;
import dalsanex.tingshu.hd.model.track.MusicItem;
import dalsanex.tingshu.hd.presenter.ChapterPresenter;
import dalsanex.tingshu.hd.presenter.PlaybackPresenter;
import dalsanex.tingshu.hd.presenter.contract.ChapterListContract;
import dalsanex.tingshu.hd.presenter.contract.ChapterPlayerContract;
import dalsanex.tingshu.hd.server.RecordServer;
import dalsanex.tingshu.hd.sync.data.SyncRecentListen;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.ui.adapter.FragmentChapterAdapter;
import dalsanex.tingshu.hd.ui.viewholder.ChapterViewHolder;
import dalsanex.tingshu.hd.util.DpUtil;
import dalsanex.tingshu.hd.util.ListUtil;
import dalsanex.tingshu.hd.util.NetworkUtil;
import dalsanex.tingshu.hd.util.PreferenceUtil;
import dalsanex.tingshu.hd.util.ToastUtil;
import dalsanex.tingshu.lib.config.AppPaths;
import dalsanex.tingshu.lib.util.CollectionUtil;
import dalsanex.tingshu.lib.download.DownloadManager;
import dalsanex.tingshu.lib.download.entity.DownloadAudioBean;
import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 有声书章节 Fragment
 */
public class FragmentChapter extends AbstractSimpleListFragment implements ChapterListContract.View, ChapterViewHolder.ChapterClickListener {

    /**
     * Playback list kept parallel to the adapter's items: index i here is chapter i of the current
     * page, rebuilt on each load.
     */
    private ArrayList<MusicItem> musicItems = new ArrayList();
    private ChapterPresenter chapterPresenter;
    private ChapterPlayerContract.Presenter playbackPresenter;
    protected io.reactivex.disposables.CompositeDisposable compositeDisposable;
    private long albumId;
    /**
     * Total chapter count from the arguments; zero makes loadChapters show the empty view without
     * requesting anything.
     */
    private int sections;
    /**
     * Current page, 1-based as markPaidChaptersOfPage uses it; replaced by the page number each
     * load reports.
     */
    private int pageNum = 1;
    /**
     * In the marking methods 0 treats chapters as BookChapter and any other value as AlbumChapter;
     * the value is also passed to presenters and download beans.
     */
    private int type;
    private String parentName, announcer, cover;

    private DownloadManager downloadManager;
    /**
     * deepLink and fromRecently are one-shot flags from the arguments; onChaptersLoaded clears
     * each the first time it acts on it.
     */
    private boolean deepLink;
    private int scrollIndex = 0;
    /**
     * Index in musicItems of the highlighted chapter, -1 when no item matched.
     */
    private int playingIndex = 0;
    /**
     * Section number to highlight after the next load; -1 means the arguments gave none.
     */
    private int playPosition = -1;
    private boolean fromRecently;
    private SyncRecentListen recentListen;

    /**
     * 构造播放列表项
     *
     * @return MusicItem
     */
    private MusicItem createMusicItem(long albumId, String albumName, String albumAnnouncer
            , String path, long audioId, String audioName, int section
            , String cover, String backupCover, int audioType, int resourceType) {

        // Both updateCount and sections are taken from the fragment's sections field rather than
        // from a parameter.
        MusicItem mMusicItem = new MusicItem();
        mMusicItem.name = audioName;//**设置音频名称
        mMusicItem.path = path;//**设置音频路径
        mMusicItem.id = String.valueOf(audioId);//**设置音频id
        mMusicItem.section = String.valueOf(section);//**设置音频section
        mMusicItem.entityType = String.valueOf(audioType); //**设置资源类型(书籍0,专辑1)
        mMusicItem.parentId = String.valueOf(albumId); //**设置父级专辑id
        mMusicItem.parentName = albumName;//**设置父级专辑名字
        mMusicItem.sourceType = String.valueOf(resourceType);//**设置来源类型
        mMusicItem.updateCount = String.valueOf(sections); //**设置章节数
        mMusicItem.sections = String.valueOf(sections); //**设置专辑总章节
        mMusicItem.cover = cover;//**设置音频图片
        mMusicItem.originalCover = backupCover; //**设置资源的原始封面
        mMusicItem.announcer = albumAnnouncer;//**设置专辑主播
        return mMusicItem;
    }

    /**
     * 根据章节构造下载任务对象
     *
     * @return DownloadAudioBean
     */
    private DownloadAudioBean createDownloadBean(Object chapterItem) {
        // Album-level fields come from the fragment; chapter fields are read from whichever
        // chapter class is passed, and anything that is not a BookChapter is cast to AlbumChapter.
        DownloadAudioBean bean = new DownloadAudioBean();
        bean.setParentName(parentName);
        bean.setType(type);
        bean.setSections(sections);
        bean.setAnnouncer(announcer);

        long file_size = 0;

        if (chapterItem instanceof BookChapter) {
            BookChapter chapter = (BookChapter) chapterItem;

            bean.setParentId(chapter.getBookId());
            bean.setAudioId(chapter.getId());
            bean.setAudioCover(cover);
            bean.setAudioName(chapter.getName());
            bean.setAudioSection(chapter.getSection());
            bean.setAudioUrl(chapter.getPath());
            file_size = chapter.getSize();

        } else {
            AlbumChapter chapter = (AlbumChapter) chapterItem;

            bean.setParentId(chapter.getAlbumId());
            bean.setAudioId(chapter.getAudioId());
            bean.setAudioCover(cover);
            bean.setAudioName(chapter.getName());
            bean.setAudioSection(chapter.getSection());
            bean.setAudioUrl(chapter.getPath());
            file_size = chapter.getSize();
        }

        bean.setFileSize(file_size);
        // 计算下载任务的ID
        bean.setMissionId(DownloadAudioBean.createMissionId(bean.getType(), bean.getParentId(), bean.getAudioId()));
        return bean;
    }

    private void startDownload(DownloadAudioBean bean) {
        // The daily counter reads as 100 when unset and drops by one per queued chapter; the
        // download entry points refuse new work once it falls below their threshold.
        int count = PreferenceUtil.getInt(context, "day_download_counter", 100);
        PreferenceUtil.putInt(context, "day_download_counter", --count);
        // subscribe() with no callbacks starts adding the mission without observing its result or
        // errors.
        downloadManager.addMission(bean).subscribe();
    }

    /**
     * 加载章节列表
     *
     * @param init 控制是否重新获取目录
     */
    private void loadChapters(boolean init) {
        // Earlier presenters are released before being replaced, since this runs again on login
        // and payment events.
        if (chapterPresenter != null) {
            chapterPresenter.release();
        }
        if (playbackPresenter != null) {
            playbackPresenter.release();
        }
        chapterPresenter = new ChapterPresenter(getActivity(), this);
        if (sections != 0) {
            chapterPresenter.requestChapters(getContext(), type, albumId, pageNum, 0, init);
        } else {
            showEmpty();
        }

        // Both callbacks re-sync the highlight with the service; exceptions, such as a non-numeric
        // parent id, are printed instead of thrown.
        playbackPresenter = new PlaybackPresenter(getActivity(), new ChapterPlayerContract.Listener() {
            @Override
            public void onServiceConnected() {
                try {
                    refreshPlayback();
                } catch (Exception throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onPlayStateChanged() {
                try {
                    refreshPlayback();
                } catch (Exception throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        playbackPresenter.bind();
    }

    /**
     * 根据详情页的免费和购买状态标记全部章节
     *
     * @param <E> BookChapter or AlbumChapter
     */
    private <E> void markPaidChapters(List<E> chapters) {
        // A non-empty adjustSeekBar list sets pay type 0 on every chapter of the page; a non-empty
        // layoutSeekBar list marks every chapter as bought.
        if (!ListUtil.isEmpty(((DetailActivity) getActivity()).adjustSeekBar())) {
            if (type == 0) {
                for (BookChapter chapter : (List<BookChapter>) chapters) {
                    chapter.setPayType(0);
                }
            } else {
                for (AlbumChapter chapter : (List<AlbumChapter>) chapters) {
                    chapter.setPayType(0);
                }
            }
        }

        if (!ListUtil.isEmpty(((DetailActivity) getActivity()).layoutSeekBar())) {
            if (type == 0) {
                for (BookChapter chapter : (List<BookChapter>) chapters) {
                    chapter.setBuy(1);
                }
            } else {
                for (AlbumChapter chapter : (List<AlbumChapter>) chapters) {
                    chapter.setBuy(1);
                }
            }
        }
    }

    /**
     * 按页标记免费和已购买的单章
     * int page 标记页码
     */
    private <E> void markPaidChaptersOfPage(List<E> chapters, int page) {
        if (type == 0) {
            if (!CollectionUtil.isEmpty(((DetailActivity) getActivity()).bindClickListeners())) {
                for (Long sectionId : ((DetailActivity) getActivity()).bindClickListeners()) {
                    // For books each id is a 1-based section number mapped into this page's
                    // 50-slot window: section 57 on page 2 gives 56, which lies in [50, 100), so
                    // index 6 is marked; sections outside the window or past the list's end are
                    // ignored.
                    long currentPageTotal = sectionId - 1L;
                    if (currentPageTotal >= (page - 1) * 50 && currentPageTotal < (page) * 50) {
                        long pageSection = currentPageTotal % 50;
                        if (pageSection < chapters.size()) {
                            ((BookChapter) chapters.get((int) pageSection)).setPayType(0);
                        }
                    }
                }
            }

            if (!CollectionUtil.isEmpty(((DetailActivity) getActivity()).initSeekBar())) {
                for (Long sectionId : ((DetailActivity) getActivity()).initSeekBar()) {
                    long currentPageTotal = sectionId - 1L;
                    if (currentPageTotal >= (page - 1) * 50 && currentPageTotal < (page) * 50) {
                        long pageSection = currentPageTotal % 50;
                        if (pageSection < chapters.size()) {
                            ((BookChapter) chapters.get((int) pageSection)).setBuy(1);
                        }
                    }
                }
            }

        } else {
            // For albums the ids are audio ids, so each listed id is compared with every chapter
            // on the page.
            if (!CollectionUtil.isEmpty(((DetailActivity) getActivity()).bindClickListeners())) {
                for (Long id : ((DetailActivity) getActivity()).bindClickListeners()) {
                    long audioId = id;
                    for (AlbumChapter chapter : (List<AlbumChapter>) chapters) {
                        if (chapter.getAudioId() == audioId) {
                            chapter.setPayType(0);
                        }
                    }
                }
            }

            if (!CollectionUtil.isEmpty(((DetailActivity) getActivity()).initSeekBar())) {
                for (Long id : ((DetailActivity) getActivity()).initSeekBar()) {
                    long audioId = id;
                    for (AlbumChapter chapter : (List<AlbumChapter>) chapters) {
                        if (chapter.getAudioId() == audioId) {
                            chapter.setBuy(1);
                        }
                    }
                }
            }
        }
    }

    /**
     * 将章节转换为播放列表项
     *
     * @param <E> BookChapter or AlbumChapter
     */
    private <E> List<MusicItem> toMusicItems(List<E> chapters) {
        // The first element decides the class for the whole list; chapters must be non-empty,
        // which onChaptersLoaded checks before calling this.
        List<MusicItem> items = new ArrayList<>();
        int length = chapters.size();
        E chapter = chapters.get(0);
        if (chapter != null) {
            if (chapter instanceof BookChapter) {
                for (int i = 0; i < length; i++) {
                    BookChapter _chapter = (BookChapter) chapters.get(i);
                    String backupCover = this.cover;
                    // Book chapters use the album cover as both cover and original cover, with
                    // audio type 0 and source type 1.
                    items.add(createMusicItem(albumId, parentName, announcer,
                            _chapter.getPath(), _chapter.getId(), _chapter.getName(),
                            _chapter.getSection(), cover, backupCover, 0, 1));
                }
            } else {
                for (int i = 0; i < length; i++) {
                    AlbumChapter _chapter = (AlbumChapter) chapters.get(i);
                    // Album chapters prefer their own cover and fall back to the album cover,
                    // keeping the album cover as original; audio type 1, source type 4.
                    String chapter_cover = _chapter.getCover();
                    if (ListUtil.isEmpty(chapter_cover)) {
                        chapter_cover = this.cover;
                    }
                    items.add(createMusicItem(albumId, parentName, announcer,
                            _chapter.getPath(), _chapter.getAudioId(), _chapter.getName(),
                            _chapter.getSection(), chapter_cover, cover, 1, 4));
                }
            }
        }
        return items;
    }

    private void highlightPlaying(int section) {
        // Scans musicItems by section text; if several match the last wins, and no match leaves
        // -1. Example: section 57 matches the item whose section string is "57".
        synchronized (this) {
            int playIndex = -1;
            for (int i = 0; i < musicItems.size(); i++) {
                MusicItem musicItem = musicItems.get(i);
                if (String.valueOf(section).equals(musicItem.section)) {
                    playIndex = i;
                }
            }
            // onChaptersLoaded reads playingIndex for its resume calls right after this, so the
            // highlight has to come first.
            playingIndex = playIndex;
            recyclerView.getLayoutManager().scrollToPosition(playingIndex);
            ((FragmentChapterAdapter) adapter).setSelectedPosition(playingIndex, isCurrentAlbum());
        }
    }

    private void refreshPlayback() {
        ChapterPlayerContract.Service mediaPlaybackService = playbackPresenter.getService();
        if (mediaPlaybackService == null) {
            return;
        }

        int playSection = mediaPlaybackService.getCurrentSection();
        // Long.parseLong throws on a null or non-numeric parent id, which the listener callbacks
        // catch; only the album shown here has its highlight updated.
        if (Long.parseLong(mediaPlaybackService.getCurrentParentId()) != albumId) return;
        highlightPlaying(playSection);
    }

    private boolean isCurrentAlbum() {
        String currentAlbumId = playbackPresenter.getPlayingParentId();
        boolean isCurrent = false;
        if (currentAlbumId != null) {
            try {
                // A missing or unparsable playing id counts as not current.
                isCurrent = albumId == Long.parseLong(currentAlbumId);
            } catch (Exception ignored) {
            }
        }
        return isCurrent;
    }

    private boolean hasFreeSpace() {
        long free_size = DpUtil.getAvailableSize(AppPaths.DOWNLOAD_PATH);
        // Free space at or below AppPaths.MIN_FREE_SPACE counts as full; the tip is shown here
        // before returning false.
        if (free_size <= AppPaths.MIN_FREE_SPACE) {
            ToastUtil.showText(getString(R.string.download_free_space_tips));
            return false;
        }
        return true;
    }

    @Override
    public void onChapterClick(int position) {
        ChapterPlayerContract.Service mediaPlaybackService = playbackPresenter.getService();
        // Without a connected service a tap only moves the selection.
        if (mediaPlaybackService != null) {
            String playPath = mediaPlaybackService.getCurrentPath();
            // The tap counts as the current track only when the service's position and its path
            // both match this item.
            boolean refresh = (position == mediaPlaybackService.getCurrentPosition() && playPath != null && playPath.equals(musicItems.get(position).getPath()));
            boolean isPlaying = mediaPlaybackService.isPlaying();

            // A stopped player or a different chapter starts the whole page list from the tapped
            // index, with 50 passed next to the page and section count; tapping the chapter that
            // is playing pauses it and returns without moving the selection.
            if (!isPlaying || !refresh) {
                playbackPresenter.play(musicItems, albumId, position, pageNum, sections,
                        50, 0, type);
            } else {
                // 点击正在播放的章节时切换播放状态
                if (isPlaying) {
                    mediaPlaybackService.pause(true);
                } else {
                    mediaPlaybackService.play(true);
                }
                return;
            }
        }

        ((FragmentChapterAdapter) adapter).setSelectedPosition(position, isCurrentAlbum());
    }

    @Override
    public void onStartDownload(int position) {
        // Checks run in order: network, a daily counter below zero unless downloads are unlimited,
        // then free space; any failure shows a tip and queues nothing.
        if (!NetworkUtil.isConnected(context)) {
            ToastUtil.showRes(R.string.net_connect_failure_info);
            return;
        }

        if (PreferenceUtil.getInt(context, "day_download_counter", 100) < 0 && !AppFeatures.isDownloadUnlimited()) {
            ToastUtil.showText(getString(R.string.download_max_count_of_the_day));
            return;
        }

        if (!hasFreeSpace()) {
            ToastUtil.showText(getString(R.string.download_free_space_tips));
            return;
        }

        com.umeng.analytics.MobclickAgent.onEvent(context, "download_count");
        // position indexes the adapter's items, the same list onChaptersLoaded filled.
        Object chapterItem = ((FragmentChapterAdapter) adapter).getItems().get(position);
        DownloadAudioBean bean = createDownloadBean(chapterItem);
        startDownload(bean);
        ToastUtil.showText(getString(R.string.has_add_to_download_list));
        // The audio id is narrowed to int for the report.
        RecordServer.reportDownload(context, bean.getType(), (int) bean.getAudioId());
    }

    public <E> void downloadSelected(List<E> chapters) {
        if (!NetworkUtil.isConnected(context)) {
            ToastUtil.showRes(R.string.net_connect_failure_info);
            return;
        }

        // A batch needs a counter of at least 1, checked once before the loop; each queued chapter
        // then decrements it, so a large batch can take it below zero.
        if (PreferenceUtil.getInt(context, "day_download_counter", 100) < 1 && !AppFeatures.isDownloadUnlimited()) {
            ToastUtil.showText(getString(R.string.download_max_count_of_the_day));
            return;
        }

        if (!hasFreeSpace()) {
            ToastUtil.showText(getString(R.string.download_free_space_tips));
            return;
        }
        int addedCount = 0;
        boolean is_pay = true;
        for (E chapter : chapters) {
            if (chapter instanceof BookChapter) {
                BookChapter _chapter = (BookChapter) chapter;
                DownloadAudioRecord record = downloadManager.getRecord(
                        DownloadAudioBean.createMissionId(0, _chapter.getBookId(), _chapter.getId()));
                // A chapter whose existing record has flag 10601, 10602 or 10605 is skipped
                // without a message; book mission ids are built with type 0 here.
                if (record == null || (record.getFlag() != 10605
                        && record.getFlag() != 10601
                        && record.getFlag() != 10602)) {

                    // A chapter that is neither free nor limit-free, still has a non-zero pay type
                    // and is not bought is skipped and clears is_pay.
                    if (!PayStrategy.isFree(_chapter.getStrategy()) &&
                            !PayStrategy.isLimitFree(_chapter.getStrategy()) && _chapter.getPayType() != 0 && _chapter.getBuy() == 0) {
                        is_pay = false;
                        continue;
                    }
                } else {
                    continue;
                }
            } else {
                AlbumChapter _chapter = (AlbumChapter) chapter;
                DownloadAudioRecord record = downloadManager.getRecord(
                        DownloadAudioBean.createMissionId(type, _chapter.getAlbumId(), _chapter.getAudioId()));
                if (record == null || (record.getFlag() != 10605
                        && record.getFlag() != 10601
                        && record.getFlag() != 10602)) {

                    if (!PayStrategy.isFree(_chapter.getStrategy()) && !PayStrategy.isLimitFree(_chapter.getStrategy())
                            && _chapter.getPayType() != 0 && _chapter.getBuy() == 0) {
                        is_pay = false;
                        continue;
                    }
                } else {
                    continue;
                }
            }

            addedCount++;
            DownloadAudioBean bean = createDownloadBean(chapter);
            startDownload(bean);
        }
        // Any queued chapter gives the success message; otherwise a skip for payment picks the
        // not-paid message, else the one for chapters all skipped by their records.
        ToastUtil.showText(getString((addedCount > 0) ? R.string.has_add_to_download_list
                : is_pay ? R.string.has_add_to_download_list_not_download : R.string.has_add_to_download_list_not_pay));
    }

    @Override
    public <E> void onChaptersLoaded(List<E> chapters, int page) {
        // An empty page shows the empty view and keeps the previous items and musicItems.
        if (chapters.size() == 0) {
            showEmpty();
            return;
        }

        // Whole-list marks run before per-page marks, and both before the adapter is filled, so
        // rows show the updated pay and buy state.
        markPaidChapters(chapters);
        markPaidChaptersOfPage(chapters, page);

        showContent();
        pageNum = page;
        ((FragmentChapterAdapter) adapter).setChapterTotal(sections);

        ((FragmentChapterAdapter) adapter).getItems().clear();
        ((FragmentChapterAdapter) adapter).getItems().addAll(chapters);
        ((FragmentChapterAdapter) adapter).notifyDataSetChanged();
        musicItems.clear();
        musicItems.addAll(toMusicItems(chapters));

        int playingSection = 0;
        // From the recent-listen list: highlight the section passed in, then resume at the play
        // position stored in the database record for this album and type.
        if (fromRecently) {
            recentListen = AppDatabase.getInstance().queryRecentListen(albumId, ResourceType.toSyncType(type));
            fromRecently = false;
            highlightPlaying(playPosition);
            playbackPresenter.resume(musicItems, albumId, pageNum, playingIndex, sections, recentListen.getPlaypos(), type);
        } else {
            // A deep link is acted on only when fromRecently was not set; it resumes at play
            // position 0 and skips the service check below.
            if (deepLink) {
                deepLink = false;
                highlightPlaying(playPosition);
                playingSection = 0;
                playbackPresenter.resume(musicItems, albumId, pageNum, playingIndex, sections, playingSection, type);
                return;
            }

            ChapterPlayerContract.Service mediaPlaybackService = playbackPresenter.getService();
            if (mediaPlaybackService != null) {
                String serviceAlbumId = mediaPlaybackService.getCurrentParentId();
                // A null or empty parent id leaves playPosition unchanged; a matching album
                // replaces it with the service's current section before highlighting.
                if ((serviceAlbumId != null) && !("").equals(serviceAlbumId)) {
                    long playingAlbumId = Long.parseLong(serviceAlbumId);
                    if (albumId == playingAlbumId) {
                        playPosition = mediaPlaybackService.getCurrentSection();
                    }
                }
            }
            highlightPlaying(playPosition);
        }
    }

    @Override
    public void onDeleteChapter(int position) {
        // The row is redrawn after cancelling so its download state updates.
        Object chapterItem = ((FragmentChapterAdapter) adapter).getItems().get(position);
        DownloadAudioBean bean = createDownloadBean(chapterItem);
        downloadManager.cancelMission(bean.getMissionId()).subscribe();
        ((FragmentChapterAdapter) adapter).notifyItemChanged(position);
    }

    @Override
    public void onPauseDownload(int position) {
        Object chapterItem = ((FragmentChapterAdapter) adapter).getItems().get(position);
        DownloadAudioBean bean = createDownloadBean(chapterItem);
        downloadManager.pauseMission(bean.getMissionId(), true).subscribe();
        ((FragmentChapterAdapter) adapter).notifyItemChanged(position);
    }

    @Override
    public void onCheckChapter(int position, boolean isCheck) {
    }

    @Override
    public void onRefresh() {
        ((FragmentChapterAdapter) adapter).notifyDataSetChanged();
    }

    @Override
    public void onNextPageClick() {
        ((DetailActivity) getActivity()).showNextChapterPage();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return createChapterAdapter();
    }

    protected FragmentChapterAdapter createChapterAdapter() {
        return new FragmentChapterAdapter<>(null, this);
    }

    @Override
    public void reloadDetail() {
        ((DetailActivity) getActivity()).onReload();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments bundle must be present; page, type and sections read 0 when absent,
        // play_position -1.
        albumId = bundle.getLong("id");
        sections = bundle.getInt("sections");
        pageNum = bundle.getInt("page");
        type = bundle.getInt("type");
        parentName = bundle.getString("name");
        announcer = bundle.getString("announcer");
        cover = bundle.getString("cover");
        playPosition = bundle.getInt("play_position", -1);
        deepLink = bundle.getBoolean("isDeepLink", false);
        fromRecently = bundle.getBoolean("isFromRecently", false);

        Log.i("TAG", "init pageNum data:" + pageNum);
        loadChapters(true);
        // 避免重复注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        downloadManager = DownloadManager.getInstance(context);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        chapterPresenter.release();
        playbackPresenter.release();
        super.onDestroy();
    }

    /**
     * Login changes reload the page with init false, rebuilding both presenters.
     */
    public void onEventMainThread(LoginStateEvent event) {
        loadChapters(false);
    }

    /**
     * A finished QR payment reloads the page the same way, so newly bought chapters are fetched
     * again.
     */
    public void onEventMainThread(QrPaySuccessEvent event) {
        loadChapters(false);
        ToastUtil.showRes(R.string.qrcode_pay_success_title);
    }
}
