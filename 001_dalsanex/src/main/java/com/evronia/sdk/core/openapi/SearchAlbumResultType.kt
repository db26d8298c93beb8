/*
 * Gson type token for DataResult<SearchResult>, used when parsing album search responses.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.search.SearchResult
import com.google.gson.reflect.TypeToken

class SearchAlbumResultType : TypeToken<DataResult<SearchResult>>()
