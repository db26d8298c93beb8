package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.config.AppConfig
import com.google.gson.reflect.TypeToken as a_2

/**
 * This named subclass keeps DataResult<AppConfig> in its generic superclass despite erasure.
 */
internal class AppConfigSyncResult : a_2<DataResult<AppConfig>>()
