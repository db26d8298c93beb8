/*
 * Enumerates the six authorization methods, from PHONE through PWD, as plain constants.
 */
package com.evronia.sdk.core.openapi

/**
 * 授权方式
 */
enum class AuthType {
    PHONE, QRCode, LRTS, WX, QQ, PWD
}
