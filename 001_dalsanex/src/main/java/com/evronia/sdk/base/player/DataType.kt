/*
 * Codes for the source of a queued audio item; the source-retained IntDef lets lint restrict
 * annotated Ints to these three.
 */
package com.evronia.sdk.base.player

import androidx.annotation.IntDef

/**
 * @Description: 音频入队数据类型
 */
interface DataType {

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        TYPE_ONLINE, TYPE_DOWNLOAD , TYPE_LOCAL
    )
    annotation class Type

    companion object {

        // 在线音频
        const val TYPE_ONLINE = 1
        // 下载音频
        const val TYPE_DOWNLOAD = 2
        // 本地音频
        const val TYPE_LOCAL = 3

    }

}
