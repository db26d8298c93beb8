/*
 * Runtime generic type DataResult<FolderInfo?> for Gson, captured by subclassing TypeToken.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.user.folder.FolderInfo
import com.google.gson.reflect.TypeToken

class FetchFolderInfoResponseType : TypeToken<DataResult<FolderInfo?>>()
