/*
 * Declares the same DataResult<PurchasedResult?> TypeToken as FetchMyPurchasedListResponseType,
 * under another name.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.payment.PurchasedResult
import com.google.gson.reflect.TypeToken as a_2

class FetchMyPurchasedListResultType: a_2<DataResult<PurchasedResult?>>()
