/*
 * Groups play error codes as constants, some negative and some from 4001 to 4009; each constant's
 * trailing comment gives its meaning.
 */
package com.evronia.sdk.core.player

object PlayErrorStatus {
    const val ERROR_STATUS_NORMAL = -1 //普通错误
    const val ERROR_STATUS_VIP_NO_BUY = -2 //vip未购买
    const val ERROR_STATUS_PATH_UNKNOWN = -3 //请求路径错误
    const val ERROR_STATUS_NET_ERROR = -5 //网络错误
    const val ERROR_STATUS_PATH_RES_INFO = 4001 //获取资源信息错误
    const val ERROR_STATUS_PATH_USER_INFO = 4007 //获取用户信息错误
    const val ERROR_STATUS_PATH_PERMISSION = 4008 //权限被拒绝
    const val ERROR_STATUS_PATH_REMOVED = 4009 //内容已下架
}
