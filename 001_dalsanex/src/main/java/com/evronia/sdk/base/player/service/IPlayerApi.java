/*
 * Declares the contract through which playback is driven: owner-keyed state listeners, loading a
 * play list with a start index, transport commands, play mode, position and chapter queries, and
 * speed. Each default method only forwards to its full form with a fixed argument, so
 * implementations supply just the abstract methods.
 */
package com.evronia.sdk.base.player.service;

import com.evronia.sdk.base.player.PlayStateCallback;
import com.evronia.sdk.base.player.model.ChapterInfo;
import com.evronia.sdk.base.player.model.MediaItem;
import org.json.JSONObject;

import java.util.List;

/**
 * The player as the app drives it. A Java interface, so that Kotlin callers may read its getters both as
 * calls (getPlayState()) and as properties (playState); the default methods stand for Kotlin default arguments.
 */
public interface IPlayerApi {
    void registerPlayStateListener(Object owner, PlayStateCallback callback);
    /**
     * Only the owner is passed here, so callers must unregister with the same owner object they
     * registered with.
     */
    void unRegisterPlayStateListener(Object owner);

    void setPlayList(List<MediaItem<?>> playList, int startIndex, JSONObject initData);
    /**
     * Forwards with null initData.
     */
    default void setPlayList(List<MediaItem<?>> playList, int startIndex) {
        setPlayList(playList, startIndex, null);
    }
    List<ChapterInfo> updatePlayingList(List<ChapterInfo> workList);

    void play(List<MediaItem<?>> playList, int startIndex);
    /**
     * Forwards with start index 0, so the list plays from its first item.
     */
    default void play(List<MediaItem<?>> playList) {
        play(playList, 0);
    }
    int playIndex(int index, boolean autoPlay);
    int playIndexWithIntercept(int index, boolean autoPlay);
    void playCurrent(boolean autoPlay);

    int play(boolean autoPlay);
    void playOrPause();
    int next(boolean isPlayCompleted);
    /**
     * Forwards with isPlayCompleted false.
     */
    default int next() {
        return next(false);
    }
    int pre();
    int pause();
    int stop(boolean forceStop);
    void prepare();
    long seek(long playPostion);
    long updateSeek(long playPostion, MediaItem<?> chapterInfo);

    int setPlayMode(int mode);
    void reversePlayList();
    int getPlayMode();
    void updatePlayingList();

    ChapterInfo getPrevChapterInfo();
    ChapterInfo getCurrentChapterInfo();
    ChapterInfo getNextChapterInfo();
    long getCurrentPlayPosition();
    int getPlayState();

    int getCurMediaIndex();
    MediaItem<?> getCurrentMediaItem();
    List<MediaItem<?>> getPlayList();
    int getCurMediaIndexInRandom();
    void clearPlayList();

    long getDuration();
    long getBufferPos();
    void setSpeed(float speed);
    float getSpeed();
}
