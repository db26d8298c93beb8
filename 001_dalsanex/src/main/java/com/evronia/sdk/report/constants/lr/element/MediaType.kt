/*
 * Int codes for audio content types, with -1 marking an invalid type, plus a mapping from resource
 * codes to these types. Type has source retention, so nothing is checked at run time.
 */
package com.evronia.sdk.report.constants.lr.element

import androidx.annotation.IntDef

/**
 * 音频内容类型定义
 **/
object MediaType {
    const val INVALID_TYPE = -1
    const val BOOK_LISTEN = 0
    const val PROGRAM = 1
    const val BOOK_READ = 2
    const val CARTOON = 3
    const val SHORT_VIDEO = 4
    const val FM = 5
    const val MUSIC = 6
    const val MUSIC_RADIO = 7

    @IntDef(
        INVALID_TYPE,
        BOOK_LISTEN,
        PROGRAM,
        BOOK_READ,
        CARTOON,
        SHORT_VIDEO,
        FM,
        MUSIC,
        MUSIC_RADIO
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    /**
     * 资源code转内容类型
     **/
    fun getResourceType(resourceCode: Int): Int =
        when (resourceCode) {
            // Resource codes differ from type values: code 2 gives PROGRAM (1) and 19 gives
            // BOOK_READ (2). Any other code, such as 1, falls to INVALID_TYPE (-1). SHORT_VIDEO
            // through MUSIC_RADIO are never returned here.
            0 -> BOOK_LISTEN
            2 -> PROGRAM
            19 -> BOOK_READ
            138 -> CARTOON
            else -> INVALID_TYPE
        }
}
