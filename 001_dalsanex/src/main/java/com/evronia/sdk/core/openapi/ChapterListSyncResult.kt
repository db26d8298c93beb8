/*
 * A Gson TypeToken subclass that preserves the DataResult<ChapterList> type for parsing
 * chapter-list replies.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.resource.chapter.ChapterList
import com.google.gson.reflect.TypeToken

internal class ChapterListSyncResult : TypeToken<DataResult<ChapterList>>()
