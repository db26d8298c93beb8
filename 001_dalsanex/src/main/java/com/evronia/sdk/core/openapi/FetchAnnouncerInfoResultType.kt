package com.evronia.sdk.core.openapi

import com.google.gson.reflect.TypeToken
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.resource.announcer.AnnouncerInfo

/**
 * 查询主播信息接口返回结果类型
 */
internal class FetchAnnouncerInfoResultType : TypeToken<DataResult<AnnouncerInfo>>()
