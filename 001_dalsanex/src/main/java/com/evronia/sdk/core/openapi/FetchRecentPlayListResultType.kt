/*
 * A second TypeToken for DataResult<RecentListen?>, identical in type to
 * FetchRecentPlayListResponseType.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.user.recent.RecentListen
import com.google.gson.reflect.TypeToken

class FetchRecentPlayListResultType: TypeToken<DataResult<RecentListen?>>()
