/*
 * Gson target type DataResult<RecommendAlbum?>, captured at runtime by subclassing TypeToken.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.recommend.RecommendAlbum
import com.google.gson.reflect.TypeToken

class FetchRecommendByAnalogousResponseType : TypeToken<DataResult<RecommendAlbum?>>()
