package com.evronia.sdk.core.openapi

import com.google.gson.reflect.TypeToken
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.resource.announcer.AnnouncerAlbumResult

/**
 * 查询某个主播下全部专辑接口返回结果类型
 */
internal class FetchAlbumListByAnnouncerSyncResultType : TypeToken<DataResult<AnnouncerAlbumResult>>()
