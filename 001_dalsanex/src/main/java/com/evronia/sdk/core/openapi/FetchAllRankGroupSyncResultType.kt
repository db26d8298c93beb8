package com.evronia.sdk.core.openapi

import com.google.gson.reflect.TypeToken
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.recommend.rank.RankGroupResult

/**
 * 查询全部榜单接口返回结果类型
 */
internal class FetchAllRankGroupSyncResultType : TypeToken<DataResult<RankGroupResult>>()
