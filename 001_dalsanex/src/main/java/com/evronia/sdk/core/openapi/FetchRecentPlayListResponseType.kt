package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.user.recent.RecentListen
import com.google.gson.reflect.TypeToken as a_2

/**
 * Supplies the type that FetchRecentPlayListCallback passes to fromJson; keep the generics
 * matching.
 */
class FetchRecentPlayListResponseType : a_2<DataResult<RecentListen?>>()
