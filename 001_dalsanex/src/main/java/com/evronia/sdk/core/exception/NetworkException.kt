package com.evronia.sdk.core.exception

/**
 * 网络异常
 */
class NetworkException constructor(message: String) : SDKException(message)
