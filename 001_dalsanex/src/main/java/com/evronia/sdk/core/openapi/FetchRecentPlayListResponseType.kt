/*
 * Gson target type DataResult<RecentListen?>, captured at runtime by subclassing TypeToken.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.user.recent.RecentListen
import com.google.gson.reflect.TypeToken

class FetchRecentPlayListResponseType : TypeToken<DataResult<RecentListen?>>()
