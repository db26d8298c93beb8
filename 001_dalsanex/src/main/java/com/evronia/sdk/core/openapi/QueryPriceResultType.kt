/*
 * Gson type token for DataResult<CommodityPrice>, declared through the a_2 import alias.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.payment.CommodityPrice
import com.google.gson.reflect.TypeToken as a_2

class QueryPriceResultType : a_2<DataResult<CommodityPrice>>()
