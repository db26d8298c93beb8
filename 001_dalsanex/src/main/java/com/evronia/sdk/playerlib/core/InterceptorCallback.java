/*
 * Reports the result of an interception for a media item: success, stop, or an error with a status
 * code and message.
 */
package com.evronia.sdk.playerlib.core;

import com.evronia.sdk.base.player.model.MediaItem;

public interface InterceptorCallback {
    /**
     * Error statuses are negative so they can be passed to onError alongside the item.
     */
    int ERROR_STATUS_NORMAL = -1;
    int ERROR_STATUS_VIP_NO_BUY = -2;
    int ERROR_STATUS_PATH_EMPTY = -6;
    int ERROR_STATUS_HAS_DOWNLOAD = -7;           //已下载

    void onSuccess(MediaItem mediaItem);

    void onStop(MediaItem mediaItem);

    void onError(int errorStatus, String msg, MediaItem mediaItem);
}
