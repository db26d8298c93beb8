/*
 * Pauses the player on transient focus loss, including duck requests, resumes it on the next gain,
 * and stops it on permanent loss. lastFocusLossType holds the kind of the last loss that paused
 * playback; AUDIOFOCUS_GAIN means no resume is pending. A gain resumes playback only when the
 * field holds one of the two transient kinds, and then resets it to GAIN, so repeated gains do not
 * restart playback.
 */
package com.evronia.sdk.playerlib.base;

import android.media.AudioManager;

import com.evronia.sdk.base.ProxyIManager;
import com.evronia.sdk.base.log.ILogService;
import com.evronia.sdk.playerlib.core.AbsPlayerController;

/**
 * desc :支持长焦点和短焦点的焦点监听器
 */
public class ChanganAudioFocusListener extends AbsAudioFocusListener {
    /**
     * Set to a loss kind only when this listener paused an active or loading player; reset and
     * every gain put it back to GAIN.
     */
    private int lastFocusLossType = AudioManager.AUDIOFOCUS_GAIN;

    public ChanganAudioFocusListener(AbsPlayerController playerController) {
        super(playerController);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        ILogService logProxyService = ProxyIManager.INSTANCE.getLogProxyService();
        if (logProxyService != null) logProxyService.d("ChanganAudioFocusListener", "onAudioFocusChange playerController:" + playerController);
        if (playerController == null) return;

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // 长焦点丢失和短焦点丢失
                if (logProxyService != null) logProxyService.d("ChanganAudioFocusListener", "失去焦点，记录失去焦点的类型 lastFocusLossType:" + lastFocusLossType);
                // A loss that arrives while the player is already paused leaves the field
                // unchanged, so a user pause is not turned into an automatic resume.
                if (playerController.isPlaying() || playerController.isLoading()) {
                    lastFocusLossType = focusChange;
                    playerController.pause();
                    if (logProxyService != null) logProxyService.d("ChanganAudioFocusListener", "暂停播放 lastFocusLossType:" + lastFocusLossType);
                } else {
                    if (logProxyService != null) logProxyService.d("ChanganAudioFocusListener", "lastFocusLossType:" + lastFocusLossType);
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (logProxyService != null) logProxyService.d("ChanganAudioFocusListener", "获得焦点");
                // Both transient kinds lead to the same play(false) call; only the log message
                // differs.
                if (lastFocusLossType == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    playerController.play(false);
                    if (logProxyService != null) logProxyService.d("ChanganAudioFocusListener", "之前是短焦点丢失，现在恢复 lastFocusLossType:" + lastFocusLossType);
                } else if (lastFocusLossType == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    playerController.play(false);
                    if (logProxyService != null) logProxyService.d("ChanganAudioFocusListener", "之前是长焦点丢失，现在恢复 lastFocusLossType:" + lastFocusLossType);
                } else {
                    if (logProxyService != null) logProxyService.d("ChanganAudioFocusListener", "其他情况，可能是从未失去过焦点或者之前失去焦点的类型未知 lastFocusLossType:" + lastFocusLossType);
                }
                lastFocusLossType = AudioManager.AUDIOFOCUS_GAIN;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:  // 永久失去焦点，停止播放
                // Stopping leaves lastFocusLossType unchanged, so a transient loss recorded
                // earlier still triggers play(false) on the next gain.
                playerController.stop(false);
                if (logProxyService != null) logProxyService.d("ChanganAudioFocusListener", "永久失去焦点 停止播放 lastFocusLossType:" + lastFocusLossType);
                break;
            default:
                if (logProxyService != null) logProxyService.d("ChanganAudioFocusListener", "未处理情况 focusChange:" + focusChange);
        }
    }

    @Override
    public void reset() {
        lastFocusLossType = AudioManager.AUDIOFOCUS_GAIN;
    }
}
