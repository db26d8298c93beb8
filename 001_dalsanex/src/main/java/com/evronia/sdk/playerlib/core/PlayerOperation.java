/*
 * Int codes for the play, next and previous actions. The Operation annotation has only source
 * retention, so tools limit annotated ints to these three values.
 */
package com.evronia.sdk.playerlib.core;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 默认播放行为           上一首          下一首
 */
public interface PlayerOperation {
    int PLAY = 0;
    int NEXT = 1;
    int PRE = 2;

    @IntDef({PLAY, PRE, NEXT})
    @Retention(RetentionPolicy.SOURCE)
    @interface Operation {
    }
}
