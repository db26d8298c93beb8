/*
 * Fetches the pages of media items next to a given item and returns them through a callback. The
 * callback gets next-page items with a flag for whether more pages follow, previous-page items, or
 * an error message.
 */
package com.evronia.sdk.playerlib.core;

import androidx.annotation.NonNull;

import com.evronia.sdk.base.player.model.MediaItem;

import java.util.List;

public interface MusicItemsRequester {
    int getEntityType(MediaItem<?> mediaItem);

    void requestNextPage(final MediaItem<?> mediaItem, @NonNull MusicItemsRequesterCallback callback
            , boolean isCache);

    void requestPrePage(final MediaItem<?> mediaItem, @NonNull MusicItemsRequesterCallback callback);

    interface MusicItemsRequesterCallback {
        void nextPageItems(List<MediaItem<?>> mediaItems, boolean nextHasPage);

        void prePageItems(List<MediaItem<?>> mediaItems);

        void onError(String msg);
    }
}
