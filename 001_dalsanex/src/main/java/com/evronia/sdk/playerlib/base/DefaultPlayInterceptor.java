/*
 * Runs a media item through the configured list of pre-play interceptors, one after another,
 * before reporting it to the caller's callback. interceptor rejects a null item at once; otherwise
 * it hands the item to a new DefaultPrePlayInterceptor, which acts as the callback for each step.
 * Each onSuccess advances an index and passes the item it received to the next interceptor, so a
 * step may replace the item. After the last step the caller's callback gets onSuccess. An error or
 * stop from any step is passed straight through and ends the chain.
 */
package com.evronia.sdk.playerlib.base;

import com.evronia.sdk.base.player.model.MediaItem;
import com.evronia.sdk.playerlib.core.InterceptorCallback;
import com.evronia.sdk.playerlib.core.PlayInterceptor;
import com.evronia.sdk.playerlib.core.PrePlayInterceptor;
import com.evronia.sdk.playerlib.player.MediaPlayerSetting;

import java.util.List;

/**
 * desc :默认播放拦截器
 */
public class DefaultPlayInterceptor implements PlayInterceptor {

    @Override
    public <T> void interceptor(MediaItem<T> item, InterceptorCallback callback) {
        if (item == null) {
            callback.onError(InterceptorCallback.ERROR_STATUS_NORMAL, "DefaultPlayInterceptor interceptor方法中musicItem为null", null);
        } else {
            // A new chain object per call starts its index at 0, so separate play requests do not
            // share progress.
            DefaultPrePlayInterceptor preInterceptor = new DefaultPrePlayInterceptor(callback);

            // The chain ignores this callback argument; results go to the callback given to the
            // constructor.
            preInterceptor.interceptor(item, null);
        }
    }

    public static class DefaultPrePlayInterceptor implements PrePlayInterceptor, InterceptorCallback {
        private final InterceptorCallback interceptorCallback;
        private int index = 0;

        public DefaultPrePlayInterceptor(InterceptorCallback interceptorCallback) {
            this.interceptorCallback = interceptorCallback;
        }

        @Override
        public <T> void interceptor(MediaItem<T> item, InterceptorCallback callback) {
            // The list is read again from the settings at every step rather than captured once.
            List<PrePlayInterceptor> prePlayInterceptors = MediaPlayerSetting.Companion.getInstance().getPrePlayInterceptors();
            if (prePlayInterceptors == null || prePlayInterceptors.isEmpty()) {
                interceptorCallback.onSuccess(item);
            } else {
                // The first interceptor gets this object as its callback, so its result comes back
                // through onSuccess, onError or onStop.
                prePlayInterceptors.get(this.index).interceptor(item, this);
            }
        }

        @Override
        public void onSuccess(MediaItem musicItem) {
            List<PrePlayInterceptor> prePlayInterceptors = MediaPlayerSetting.Companion.getInstance().getPrePlayInterceptors();
            this.index++;
            // Example: with two interceptors, the first success moves index to 1 and calls the
            // second; the second success moves index to 2, which equals the size, so the outer
            // callback fires.
            if (this.index >= prePlayInterceptors.size()) {
                this.interceptorCallback.onSuccess(musicItem);
            } else {
                prePlayInterceptors.get(index).interceptor(musicItem, this);
            }
        }

        @Override
        public void onError(int errCode, String errMsg, MediaItem musicItem) {
            interceptorCallback.onError(errCode, errMsg, musicItem);
        }

        @Override
        public void onStop(MediaItem musicItem) {
            interceptorCallback.onStop(musicItem);
        }
    }
}
