/*
 * A Gson type token for DataResult<ListenPathWrapper>. a_2 is only an import alias of Gson's
 * TypeToken.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.core.player.model.ListenPathWrapper
import com.google.gson.reflect.TypeToken as a_2

internal class ChapterPathSyncResult : a_2<DataResult<ListenPathWrapper>>()
