package com.evronia.sdk.core.exception

/**
 * 服务端异常
 */
class SDKServerException constructor(val code: Int, message: String) : SDKException(message)
