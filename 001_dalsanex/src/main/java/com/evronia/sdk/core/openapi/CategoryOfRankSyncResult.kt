/*
 * A Gson TypeToken subclass that keeps the parameterized type DataResult<CategoryRankResult>
 * available at runtime for deserialising.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.resource.album.CategoryRankResult
import com.google.gson.reflect.TypeToken

internal class CategoryOfRankSyncResult : TypeToken<DataResult<CategoryRankResult>>()
