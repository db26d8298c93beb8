package com.evronia.sdk.core.openapi

import com.google.gson.reflect.TypeToken
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.qrcode.QRCode

/**
 * 二维码登录接口返回结果类型
 */
internal class CreateQRCodeLoginResultType: TypeToken<DataResult<QRCode>>()
