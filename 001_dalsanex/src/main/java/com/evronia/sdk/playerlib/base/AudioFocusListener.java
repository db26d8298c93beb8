/*
 * Pauses and resumes the player as audio focus changes, using one flag to remember whether a focus
 * loss is what paused it. On a permanent or transient loss while playing or loading, it pauses and
 * sets the flag. On a later gain it resumes only if the flag is set, then clears it. A duck
 * request is only logged. A permanent loss also deactivates the media session whatever the player
 * state. reset clears the flag, so a gain after an unrelated pause does not restart playback.
 */
package com.evronia.sdk.playerlib.base;

import android.media.AudioManager;

import dalsanex.tingshu.mediasupport.MediaSessionManager;

import com.evronia.sdk.base.ProxyIManager;
import com.evronia.sdk.base.log.ILogService;
import com.evronia.sdk.playerlib.core.AbsPlayerController;

public class AudioFocusListener extends AbsAudioFocusListener {
    /**
     * True only when this listener itself paused playback; so if the user pauses and focus is then
     * gained, the player stays paused.
     */
    private boolean isPauseWhenFocusLoss = false; // 失去焦点后暂停的操作

    public AudioFocusListener(AbsPlayerController playerController) {
        super(playerController);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        ILogService logProxyService = ProxyIManager.INSTANCE.getLogProxyService();
        if (logProxyService != null) logProxyService.d("AudioFocusListener", "onAudioFocusChange playerController:" + playerController);
        // Without a controller there is nothing to pause or resume, and the flag is left as it
        // was.
        if (playerController == null) return;

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:          // 已经得到了音频焦点
                // Example: while playing, LOSS_TRANSIENT pauses and sets the flag; the next GAIN
                // calls play(false) and clears it, so a second GAIN does nothing.
                if (isPauseWhenFocusLoss) {
                    if (logProxyService != null) logProxyService.d("AudioFocusListener", "已经得到了音频焦点 播放 isPauseWhenFocusLoss:" + isPauseWhenFocusLoss + " focusChange:" + focusChange);
                    playerController.play(false);
                    isPauseWhenFocusLoss = false;
                } else {
                    if (logProxyService != null) logProxyService.d("AudioFocusListener", "已经得到了音频焦点 未处理情况 isPauseWhenFocusLoss:" + isPauseWhenFocusLoss + " focusChange:" + focusChange);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:          // 永久失去焦点
                if (playerController.isPlaying() || playerController.isLoading()) {
                    if (logProxyService != null) logProxyService.d("AudioFocusListener", "永久失去焦点 暂停 isPauseWhenFocusLoss:" + isPauseWhenFocusLoss + " focusChange:" + focusChange);
                    playerController.pause();
                    isPauseWhenFocusLoss = true;
                } else {
                    if (logProxyService != null) logProxyService.d("AudioFocusListener", "永久失去焦点 未处理情况 isPauseWhenFocusLoss:" + isPauseWhenFocusLoss + " focusChange:" + focusChange);
                }
                // Runs on every permanent loss, even when the player was already idle and nothing
                // was paused.
                MediaSessionManager.INSTANCE.setActive(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:// 暂时失去了音频焦点
                if (playerController.isPlaying() || playerController.isLoading()) {
                    if (logProxyService != null) logProxyService.d("AudioFocusListener", "暂时失去了音频焦点 暂停 isPauseWhenFocusLoss:" + isPauseWhenFocusLoss + " focusChange:" + focusChange);
                    playerController.pause();
                    isPauseWhenFocusLoss = true;
                } else {
                    if (logProxyService != null) logProxyService.d("AudioFocusListener", "暂时失去了音频焦点 未处理情况 isPauseWhenFocusLoss:" + isPauseWhenFocusLoss + " focusChange:" + focusChange);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:  // 暂时失去音频焦点，但是可以降低播放的音量
                if (logProxyService != null) logProxyService.d("AudioFocusListener", "未处理情况 isPauseWhenFocusLoss:" + isPauseWhenFocusLoss + " focusChange:" + focusChange);
                break;
            default:
                if (logProxyService != null) logProxyService.d("AudioFocusListener", "未处理情况 isPauseWhenFocusLoss:" + isPauseWhenFocusLoss + " focusChange:" + focusChange);
        }
    }

    @Override
    public void reset() {
        isPauseWhenFocusLoss = false;
    }
}
