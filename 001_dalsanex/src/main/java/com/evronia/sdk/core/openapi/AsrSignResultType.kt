/*
 * Keeps the DataResult<TcApiSign> generic type available to Gson at runtime, past type erasure.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.config.TcApiSign
import com.google.gson.reflect.TypeToken

internal class AsrSignResultType : TypeToken<DataResult<TcApiSign>>()
