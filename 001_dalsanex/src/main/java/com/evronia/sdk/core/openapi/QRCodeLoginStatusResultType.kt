package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.qrcode.QRCodeStatus
import com.google.gson.reflect.TypeToken

/**
 * Its type tells fromJson to read the body as DataResult<QRCodeStatus>.
 */
class QRCodeLoginStatusResultType : TypeToken<DataResult<QRCodeStatus>>()
