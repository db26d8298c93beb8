/*
 * Gives Gson the full generic type DataResult<SearchBottomWords?>, which the TypeToken subclass
 * keeps at runtime.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.recommend.discover.SearchBottomWords
import com.google.gson.reflect.TypeToken

class FetchDiscoverSearchWordsResponseType : TypeToken<DataResult<SearchBottomWords?>>()
