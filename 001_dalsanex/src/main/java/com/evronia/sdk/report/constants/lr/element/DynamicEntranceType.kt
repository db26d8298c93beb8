/*
 * Int codes 0 to 2 for the fans, following and post entrances. Type lets lint check values against
 * them.
 */
package com.evronia.sdk.report.constants.lr.element

import androidx.annotation.IntDef

/**
 * 动态入口类型
 **/
object DynamicEntranceType {
    const val FANS = 0     //粉丝
    const val ATTENTION = 1    //关注
    const val POST = 2     //帖子

    @IntDef(FANS, ATTENTION, POST)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
