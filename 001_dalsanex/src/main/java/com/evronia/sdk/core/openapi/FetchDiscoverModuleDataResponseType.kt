package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.recommend.discover.ModuleDataBeansWrapper
import com.google.gson.reflect.TypeToken as a_2

/**
 * Supplies the type that FetchDiscoverModuleDataCallback passes to fromJson; keep the generics
 * matching.
 */
class FetchDiscoverModuleDataResponseType: a_2<DataResult<ModuleDataBeansWrapper?>>()
