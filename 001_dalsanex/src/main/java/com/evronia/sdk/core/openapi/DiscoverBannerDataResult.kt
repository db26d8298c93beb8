package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.recommend.discover.BannerData
import com.google.gson.reflect.TypeToken as a_2

/**
 * This named subclass keeps DataResult<BannerData> readable from its generic superclass at
 * runtime.
 */
internal class DiscoverBannerDataResult : a_2<DataResult<BannerData>>()
