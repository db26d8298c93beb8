/*
 * Integer codes 1 to 4 for the player's idle, loading, playing and paused states; the nested State
 * annotation marks int fields or parameters that hold one of them.
 */
package com.evronia.sdk.base.report.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放器状态
 */
public interface PlayerState {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PLAYER_IDLE, PLAYER_LOAD, PLAYER_PLAY, PLAYER_PAUSE})
    @interface State {
    }

    /**
     * 播放器一直空闲状态
     */
    int PLAYER_IDLE = 1;
    /**
     * 播放器初始化加载状态
     */
    int PLAYER_LOAD = 2;
    /**
     * 播放器播放中状态
     */
    int PLAYER_PLAY = 3;
    /**
     * 播放器暂停中状态
     */
    int PLAYER_PAUSE = 4;

}
