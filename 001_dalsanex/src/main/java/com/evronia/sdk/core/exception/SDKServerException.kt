package com.evronia.sdk.core.exception

/**
 * 服务端异常
 */
class SDKServerException constructor(code: Int, message: String) : SDKException(message)
