/*
 * Purchase kinds coded 1 to 5: whole book, chapters, subscription, VIP membership and coins.
 */
package com.evronia.sdk.report.constants.lr.custom

import androidx.annotation.IntDef

object GoodsType {
    /**
     * 购买整书
     */
    const val WHOLE_BOOK = 1

    /**
     * 购买章节
     */
    const val CHAPTERS = 2

    /**
     * 订阅
     */
    const val SUBSCRIBE = 3

    /**
     * 开通会员
     */
    const val VIP = 4

    /**
     * 购买懒币
     */
    const val LR_COINS = 5

    /**
     * Only lint checks Type against these five values; nothing enforces them at run time.
     */
    @IntDef(WHOLE_BOOK, CHAPTERS, SUBSCRIBE, VIP, LR_COINS)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
