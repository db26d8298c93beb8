/*
 * Generic, serializable holder that pairs a play URL, a total time and an int type code with a
 * MediaData payload of type T. Beyond storage, its main job is getMediaMetadata, which turns the
 * payload's chapter, author, entity name and cover, plus totalTime, into a MediaMetadataCompat for
 * the media session.
 */
package dalsanex.tingshu.mediaplayer.base;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;

import java.io.Serializable;

/**
 * 音乐信息
 */
public class MusicItem<T extends MediaData> implements Serializable {

    private static final long serialVersionUID = 347554357404183118L;
    /**
     * 音频播放url
     */
    private String playUrl;
    /**
     * 音乐信息对象
     */
    private T data;
    /**
     * 音乐信息对象的具体类型
     */
    private int dataType;

    /**
     * 音频总时间
     */
    private long totalTime;

    /**
     * Leaves playUrl null and totalTime 0, so metadata built from such an item reports a duration
     * of 0 until setTotalTime is called.
     */
    public MusicItem(int dataType, T data) {
        this.dataType = dataType;
        this.data = data;
    }

    public MusicItem(String playUrl, int dataType, T data) {
        this.playUrl = playUrl;
        this.dataType = dataType;
        this.data = data;
    }

    public MusicItem(String playUrl, int dataType, T data, long totalTime) {
        this.playUrl = playUrl;
        this.dataType = dataType;
        this.data = data;
        this.totalTime = totalTime;
    }

    public T getData() {
        return data;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * 获取当前播放媒体信息的MediaMetadataCompat
     * @return Returns the current track metadata.
     */
    public MediaMetadataCompat getMediaMetadata() {
        // Reads fields straight from data, so data must be non-null here; author fills both the
        // artist and album artist keys, and the heart rating is always built unhearted (false).
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString("METADATA_KEY_LOGO_TEXT", "懒人畅听")
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, data.chapterName)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, data.author)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, data.entityName)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, data.author)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, totalTime)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, data.cover)
                .putRating(MediaMetadataCompat.METADATA_KEY_USER_RATING, RatingCompat.newHeartRating(false));

        return builder.build();
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public long getTotalTime() {
        return totalTime;
    }

    /**
     * Replacing data changes what the next getMediaMetadata call reports, because no earlier
     * metadata is cached.
     */
    public void setData(T data) {
        this.data = data;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
