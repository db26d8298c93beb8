/*
 * Groups numeric error codes with user-facing Chinese message strings in three nested objects:
 * server responses, network failures, and device or account login state. Each code constant
 * ERROR_n sits beside its message ERROR_TIPS_n, so a caller picks the text by the same number.
 * Nothing here links a code to its message at runtime.
 */
package com.evronia.sdk.core.error

object ErrorCode {
    /**
     *   服务相关--功能提示码
     */
    object Server {
        const val ERROR_3001 = 3001
        const val ERROR_TIPS_3001 = "推荐数据获取失败"

        const val ERROR_3002 = 3002
        const val ERROR_TIPS_3002 = "排行榜数据获取失败"

        const val ERROR_3003 = 3003
        const val ERROR_TIPS_3003 = "暂无推荐数据"

        const val ERROR_3004 = 3004
        const val ERROR_TIPS_3004 = "听单数据不存在"
        /**
         * 400 sits among the 3xxx and 4xxx codes but uses an HTTP-style number, as 500 and 501
         * below do.
         */
        const val ERROR_400 = 400
        const val ERROR_TIPS_400 = "参数错误"

        const val ERROR_4001 = 4001
        const val ERROR_TIPS_4001 = "专辑信息不存在"

        const val ERROR_4002 = 4002
        const val ERROR_TIPS_4002 = "单曲信息不存在"

        const val ERROR_4003 = 4003
        const val ERROR_TIPS_4003 = "播放地址不存在"

        const val ERROR_4004 = 4004
        const val ERROR_TIPS_4004 = "文稿信息不存在"

        const val ERROR_4005 = 4005
        const val ERROR_TIPS_4005 = "主播信息不存在"

        const val ERROR_4006 = 4006
        const val ERROR_TIPS_4006 = "主播专辑信息不存在"

        const val ERROR_4008 = 4008
        const val ERROR_TIPS_4008 = "权限不足"

        const val ERROR_4009 = 4009
        const val ERROR_TIPS_4009 = "暂时无法播放，正在加急处理中"

        const val ERROR_500 = 500
        const val ERROR_TIPS_500 = "服务异常，请稍后再试"

        const val ERROR_501 = 501
        const val ERROR_TIPS_501 = "服务异常中断，请稍后再试"

        /**
         * The 6xxx codes distinguish three cases: the interface answered with empty data, the data
         * failed to parse, or the call itself failed.
         */
        const val ERROR_6001 = 6001
        const val ERROR_TIPS_6001 = "接口访问正常，空数据"

        const val ERROR_6002 = 6002
        const val ERROR_TIPS_6002 = "接口访问正常，数据解析异常"

        const val ERROR_6003 = 6003
        const val ERROR_TIPS_6003 = "接口访问异常"
    }

    /**
     *   网络相关--功能提示码
     */
    object Network {
        const val ERROR_701 = 701
        const val ERROR_TIPS_701 = "无法连接到网络,请检查当前网络设置"

        const val ERROR_702 = 702
        const val ERROR_TIPS_702 = "网络异常，请检测网络设置"

        const val ERROR_703 = 703
        const val ERROR_TIPS_703 = "网络异常，请稍后重试"
    }


    /**
     *    设备或账户相关--功能提示码
     */
    object Device {
        /**
         * The 104xx codes cover three states: not logged in, an expired token, and the account
         * logged in on another device.
         */
        const val ERROR_10400 = 10400
        const val ERROR_TIPS_10400 = "还未登录账号，请登录后重试"

        const val ERROR_10402 = 10402
        const val ERROR_TIPS_10402 = "Token已失效，请重新登录账号"

        const val ERROR_10403 = 10403
        const val ERROR_TIPS_10403 = "您的账户在其他设备登录"
    }
}
