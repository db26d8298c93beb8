/*
 * Base for audio focus listeners; it holds the player controller they act on and declares reset,
 * which clears any remembered focus-loss state.
 */
package com.evronia.sdk.playerlib.base;

import android.media.AudioManager;

import com.evronia.sdk.playerlib.core.AbsPlayerController;

/**
 * desc :音频焦点监听抽象类
 */
public abstract class AbsAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AbsPlayerController playerController;

    public AbsAudioFocusListener(AbsPlayerController playerController) {
        this.playerController = playerController;
    }

    /**
     * 重置音频焦点状态
     */
    abstract public void reset();
}
