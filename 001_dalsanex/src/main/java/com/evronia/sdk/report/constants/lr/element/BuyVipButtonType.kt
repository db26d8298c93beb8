/*
 * Two Int codes, 3 and 4, for where the VIP buy button leads. Type lets lint restrict parameters
 * to them.
 */
package com.evronia.sdk.report.constants.lr.element

import androidx.annotation.IntDef

/**
 * vip开通按钮的跳转方式
 **/
object BuyVipButtonType {
    const val VIP_OPEN_PAGE = 3
    const val VIP_OPEN_PANEL = 4

    @IntDef(VIP_OPEN_PAGE, VIP_OPEN_PANEL)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
