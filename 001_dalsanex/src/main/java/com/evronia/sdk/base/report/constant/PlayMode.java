/*
 * Integer codes 1 to 4 for single-item repeat, sequential, random and list-repeat playback, plus a
 * Mode annotation for int values that must be one of them.
 */
package com.evronia.sdk.base.report.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放模式
 *
 */
public interface PlayMode {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SINGLE_REPEAT, LIST_SEQUENTIAL, LIST_RANDOM, LIST_REPEAT})
    @interface Mode {
    }


    /**
     * 单节循环
     */
    int SINGLE_REPEAT = 1;

    /**
     * 顺序播放
     */

    int LIST_SEQUENTIAL = 2;
    /**
     * 随机播放
     */
    int LIST_RANDOM = 3;

    /**
     * 列表循环
     */
    int LIST_REPEAT = 4;
}
