package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.recommend.RecommendAlbum
import com.google.gson.reflect.TypeToken as a_2

/**
 * Supplies the type that FetchRecommendByAnalogousCallback passes to fromJson; keep the generics
 * matching.
 */
class FetchRecommendByAnalogousResponseType : a_2<DataResult<RecommendAlbum?>>()
