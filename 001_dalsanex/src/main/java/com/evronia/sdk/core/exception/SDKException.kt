package com.evronia.sdk.core.exception

/**
 * 基类异常
 */
open class SDKException(message: String) : Exception(message)
