/*
 * Stores a playback record made of a media item and a position.
 */
package com.evronia.sdk.playerlib.core;

import com.evronia.sdk.base.player.model.MediaItem;

/**
 * 保存播放记录
 */
public interface PlayRecordSaver {
    void saveRecord(MediaItem<?> music, long position);
}
