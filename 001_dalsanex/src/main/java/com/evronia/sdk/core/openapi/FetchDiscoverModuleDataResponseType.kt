/*
 * Holds DataResult<ModuleDataBeansWrapper?> as a runtime Type, which a class literal cannot
 * express.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.recommend.discover.ModuleDataBeansWrapper
import com.google.gson.reflect.TypeToken

class FetchDiscoverModuleDataResponseType: TypeToken<DataResult<ModuleDataBeansWrapper?>>()
