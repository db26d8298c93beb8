package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.resource.album.AlbumListResult
import com.google.gson.reflect.TypeToken as a_2

/**
 * Parameterises a_2 with DataResult<AlbumListResult?>, the nullable form the sibling response
 * types use.
 */
class FetchRecommendByGuessResponseType: a_2<DataResult<AlbumListResult?>>()
