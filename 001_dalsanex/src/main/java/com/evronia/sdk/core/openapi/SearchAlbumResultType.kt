package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.search.SearchResult
import com.google.gson.reflect.TypeToken as a_2

class SearchAlbumResultType : a_2<DataResult<SearchResult>>()
