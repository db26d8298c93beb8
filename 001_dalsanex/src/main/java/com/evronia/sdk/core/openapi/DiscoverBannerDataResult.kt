/*
 * A Gson type token that carries the parameterized DataResult<BannerData> type at runtime for
 * parsing banner replies.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.recommend.discover.BannerData
import com.google.gson.reflect.TypeToken

internal class DiscoverBannerDataResult : TypeToken<DataResult<BannerData>>()
