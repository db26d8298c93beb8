/*
 * Defines four Int codes, 0 to 3, for the asset entrances in the personal center. Type lets lint
 * restrict Int parameters to these codes.
 */
package com.evronia.sdk.report.constants.lr.element

import androidx.annotation.IntDef

/**
 * 个人中心，游戏多媒体个人左上角的资产入口
 * */
object AssetsEntranceType {
    const val BALANCE = 0
    const val TICKET = 1
    const val PURCHASED = 2
    const val VIP = 3

    @IntDef(BALANCE, TICKET, PURCHASED, VIP)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
