package dalsanex.tingshu.hd.presenter.contract;

import java.util.List;

import dalsanex.tingshu.hd.model.track.MusicItem;

/**
 * Playback of the chapters of the older detail screen.
 */
public interface ChapterPlayerContract {

    interface Listener {
        void onServiceConnected();

        void onPlayStateChanged();
    }

    /** The player as the chapter list reads and drives it. */
    interface Service {
        /** Section of the current chapter, or -1. */
        int getCurrentSection();

        /** Album/book id of the current chapter, or null. */
        String getCurrentParentId();

        String getCurrentPath();

        /** Index of the current chapter in its page of 50, or -1. */
        int getCurrentPosition();

        boolean isPlaying();

        void pause(boolean fromUser);

        void play(boolean fromUser);
    }

    interface Presenter {
        void bind();

        void release();

        /** The player, or null before bind. */
        Service getService();

        String getPlayingParentId();

        /** Plays items[position] of page pageNum of the album (content type 0 book, 1 album). */
        void play(List<MusicItem> items, long albumId, int position, int pageNum, int sections, int pageSize, int playPos, int type);

        /** Plays items[index] from playPos (ms). */
        void resume(List<MusicItem> items, long albumId, int pageNum, int index, int sections, long playPos, int type);
    }
}
