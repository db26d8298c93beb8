/*
 * Bit flags describing a resource's access strategy, with helpers that test a strategy value
 * against one flag. The flags are var, so each test uses their values at call time.
 */
package com.evronia.sdk.core.utils

object ResStrategyConstant {
    var STRATEGY_VIP_FREE = 1L

    var STRATEGY_VIP = 2L

    var STRATEGY_VIP_WHOLE = 4L

    var STRATEGY_VIP_SECTION = 8L

    var STRATEGY_FREE = 16L

    fun getResStategy(
        resStategy: Long,
        resStategyByName: Long,
    ): Boolean {
        // True if any bit is shared: 10 (8|2) matches the section and VIP-type flags but not flag
        // 1.
        return (resStategy and resStategyByName) > 0
    }

    fun isLimitTimeFree(resStrategy: Long): Boolean {
        return getResStategy(
            resStrategy,
            STRATEGY_FREE
        )
    }

    /**
     * Inclusive at both ends of the window.
     */
    fun isLimitTimeFree(startTime: Long, endTime: Long, playerTime: Long): Boolean {
        return startTime <= playerTime && playerTime <= endTime
    }

    fun isVipFree(resStrategy: Long): Boolean {
        return getResStategy(
            resStrategy,
            STRATEGY_VIP_FREE
        )
    }

    fun isVipRes(resStrategy: Long): Boolean {
        // True if any of the four VIP bits is set; 16 alone gives false.
        return isVipSection(resStrategy) || isVipWhole(resStrategy) || isVipFree(resStrategy) || isVipType(
            resStrategy
        )
    }

    fun isVipSection(resStrategy: Long): Boolean {
        return getResStategy(
            resStrategy,
            STRATEGY_VIP_SECTION
        )
    }

    fun isVipType(resStrategy: Long): Boolean {
        return getResStategy(
            resStrategy,
            STRATEGY_VIP
        )
    }

    fun isVipWhole(resStrategy: Long): Boolean {
        return getResStategy(
            resStrategy,
            STRATEGY_VIP_WHOLE
        )
    }
}
