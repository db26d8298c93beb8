/*
 * Takes a media item and answers through an InterceptorCallback.
 */
package com.evronia.sdk.playerlib.core;

import com.evronia.sdk.base.player.model.MediaItem;

public interface PlayInterceptor {
    <T> void interceptor(MediaItem<T> mediaItem, InterceptorCallback callback);
}
