/*
 * Persists a list of media items as the play queue.
 */
package com.evronia.sdk.playerlib.core;

import com.evronia.sdk.base.player.model.MediaItem;

import java.util.List;

/**
 * 播放队列保存器
 */
public interface PlayQueueSaver {
    void saveQueue(List<MediaItem<?>> arrayList);
}
