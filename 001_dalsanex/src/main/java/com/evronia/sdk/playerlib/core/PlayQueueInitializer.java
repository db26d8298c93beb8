/*
 * Hands the player controller to an implementation so it can set the controller up.
 */
package com.evronia.sdk.playerlib.core;

/**
 * 初始化 播放器
 */
public interface PlayQueueInitializer {
    void init(AbsPlayerController playerController);
}
