/*
 * Maps a chapter-list screen's player contract onto the SDK's play API. play and resume turn a
 * list item into a chapter id and hand it to PlayerHelper, while each getter reads the SDK's
 * current chapter info afresh. bind registers this object for play state callbacks, and getService
 * returns nothing until it has run; release unregisters it. State changes reach the listener only
 * while bound, so callbacks that arrive after release are dropped.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.Context;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.base.player.EntityType;
import com.evronia.sdk.base.player.PlayStateCallback;
import com.evronia.sdk.base.player.model.ChapterInfo;
import com.evronia.sdk.base.player.service.IPlayerApi;

import java.util.List;

import dalsanex.tingshu.hd.model.track.MusicItem;
import dalsanex.tingshu.hd.presenter.contract.ChapterPlayerContract;
import dalsanex.tingshu.hd.utils.PlayerHelper;

/**
 * Plays the older detail screen's chapters on the app's player (the SDK's play API) and tells the
 * listener when its state changes.
 */
public class PlaybackPresenter implements ChapterPlayerContract.Presenter, ChapterPlayerContract.Service, PlayStateCallback {
    private static final int STATE_PLAYING = 3;
    private final ChapterPlayerContract.Listener listener;
    /**
     * Set by bind and cleared by release; it gates getService and the forwarding of state
     * callbacks.
     */
    private boolean bound;

    public PlaybackPresenter(Context context, ChapterPlayerContract.Listener listener) {
        this.listener = listener;
        // The player service is started here, at construction, ahead of any bind.
        OpenSDK.Companion.startPlayerService(context);
    }

    @Override
    public void bind() {
        bound = true;
        OpenSDK.Companion.playApi().registerPlayStateListener(this, this);
        listener.onServiceConnected();
    }

    @Override
    public void release() {
        bound = false;
        OpenSDK.Companion.playApi().unRegisterPlayStateListener(this);
    }

    @Override
    public void onPlaybackStateChanged() {
        if (bound) listener.onPlayStateChanged();
    }

    @Override
    public ChapterPlayerContract.Service getService() {
        return bound ? this : null;
    }

    @Override
    public String getPlayingParentId() {
        return getCurrentParentId();
    }

    @Override
    public void play(List<MusicItem> items, long albumId, int position, int pageNum, int sections, int pageSize, int playPos, int type) {
        // The item's section string is parsed as the chapter id; a non-numeric section throws
        // NumberFormatException.
        PlayerHelper.INSTANCE.playChapter(albumId, Long.parseLong(items.get(position).section), entityType(type), false, false);
    }

    @Override
    public void resume(List<MusicItem> items, long albumId, int pageNum, int index, int sections, long playPos, int type) {
        // with a position the recent play resumes (section and position of its record), else the chapter starts
        long section = playPos > 0 || index < 0 || index >= items.size() ? 0 : Long.parseLong(items.get(index).section);
        // The fourth argument is true only when a position was given. For example, playPos 0 with
        // index 2 starts item 2's section from the beginning, and an index outside the list gives
        // section 0.
        PlayerHelper.INSTANCE.playChapter(albumId, section, entityType(type), playPos > 0, false);
    }

    private static int entityType(int type) {
        // Type 0 maps to a book, every other value to a program.
        return type == 0 ? EntityType.TYPE_BOOK : EntityType.TYPE_PROGRAM;
    }

    private static ChapterInfo current() {
        return OpenSDK.Companion.playApi().getCurrentChapterInfo();
    }

    @Override
    public int getCurrentSection() {
        ChapterInfo info = current();
        return info == null ? -1 : info.getSection();
    }

    @Override
    public String getCurrentParentId() {
        ChapterInfo info = current();
        return info == null ? null : String.valueOf(info.getAlbumId());
    }

    @Override
    public String getCurrentPath() {
        ChapterInfo info = current();
        return info == null ? null : info.getPath();
    }

    @Override
    public int getCurrentPosition() {
        ChapterInfo info = current();
        // Gives the chapter's index within a block of 50 sections: section 1 gives 0, section 50
        // gives 49 and section 51 gives 0 again; -1 means nothing is loaded.
        return info == null ? -1 : (info.getSection() - 1) % 50;
    }

    @Override
    public boolean isPlaying() {
        return OpenSDK.Companion.playApi().getPlayState() == STATE_PLAYING;
    }

    @Override
    public void pause(boolean fromUser) {
        OpenSDK.Companion.playApi().pause();
    }

    @Override
    public void play(boolean fromUser) {
        OpenSDK.Companion.playApi().play(true);
    }
}
