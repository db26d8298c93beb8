package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.resource.album.AlbumListResult
import com.google.gson.reflect.TypeToken

/**
 * Parameterises TypeToken with DataResult<AlbumListResult?>, the nullable form the sibling response
 * types use.
 */
class FetchRecommendByGuessResponseType: TypeToken<DataResult<AlbumListResult?>>()
