/*
 * Order event categories coded 1 to 6: coins, VIP, paid listening, reader, reward and animated
 * picture-text content.
 */
package com.evronia.sdk.report.constants.lr.custom

import androidx.annotation.IntDef

object OrderEventType {
    /**
     * 懒币
     */
    const val LR_COIN = 1

    /**
     * 会员（VIP）
     */
    const val VIP = 2

    /**
     * 付费收听：单本、自动购买、打折区
     */
    const val PAY_LISTEN = 3

    /**
     * 阅读器
     */
    const val READER = 4

    /**
     * 打赏
     */
    const val REWARD = 5

    /**
     * 动画图文
     */
    const val CARTOON = 6

    /**
     * Lint limits values marked with Type to these six codes.
     */
    @IntDef(LR_COIN, VIP, PAY_LISTEN, READER, REWARD, CARTOON)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
