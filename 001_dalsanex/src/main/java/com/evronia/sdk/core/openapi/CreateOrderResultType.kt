package com.evronia.sdk.core.openapi

import com.google.gson.reflect.TypeToken
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.payment.Order

/**
 * 创建订单接口返回结果类型
 */
internal class CreateOrderResultType: TypeToken<DataResult<Order>>()
