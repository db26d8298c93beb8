package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.user.folder.FolderInfo
import com.google.gson.reflect.TypeToken as a_2

/**
 * Supplies the type that FetchFolderInfoCallback passes to fromJson; keep the generics matching.
 */
class FetchFolderInfoResponseType : a_2<DataResult<FolderInfo?>>()
