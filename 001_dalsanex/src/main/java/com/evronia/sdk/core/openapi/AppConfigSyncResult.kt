/*
 * A Gson TypeToken subclass that captures the full DataResult<AppConfig> generic type, which
 * erasure would otherwise lose.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.config.AppConfig
import com.google.gson.reflect.TypeToken

internal class AppConfigSyncResult : TypeToken<DataResult<AppConfig>>()
