/*
 * Captures the generic type DataResult<ModuleDataBean> so Gson can parse module responses into it.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.recommend.discover.ModuleDataBean
import com.google.gson.reflect.TypeToken

class DiscoverModuleResultType: TypeToken<DataResult<ModuleDataBean>>()
