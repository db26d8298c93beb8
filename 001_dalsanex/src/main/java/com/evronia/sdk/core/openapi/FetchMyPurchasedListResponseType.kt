/*
 * Gson target type DataResult<PurchasedResult?>, with TypeToken imported under the alias a_2.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.payment.PurchasedResult
import com.google.gson.reflect.TypeToken as a_2

class FetchMyPurchasedListResponseType : a_2<DataResult<PurchasedResult?>>()
