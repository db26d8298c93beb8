package com.evronia.sdk.core.openapi

import com.google.gson.reflect.TypeToken
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.resource.album.AlbumDetailResult

/**
 * 查询专辑简介接口返回结果类型
 */
internal class FetchAlbumDetailSyncResultType : TypeToken<DataResult<AlbumDetailResult>>()
