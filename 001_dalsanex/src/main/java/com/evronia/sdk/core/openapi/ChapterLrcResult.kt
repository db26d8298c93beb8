/*
 * A Gson type token that keeps the generic DataResult<AiLyric> type past erasure for lyric
 * parsing.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.resource.lyric.AiLyric
import com.google.gson.reflect.TypeToken

internal class ChapterLrcResult : TypeToken<DataResult<AiLyric>>()
