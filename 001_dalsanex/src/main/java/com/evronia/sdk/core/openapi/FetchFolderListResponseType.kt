/*
 * Gson target type DataResult<FolderResult?>, kept at runtime by subclassing TypeToken.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.user.folder.FolderResult
import com.google.gson.reflect.TypeToken

class FetchFolderListResponseType : TypeToken<DataResult<FolderResult?>>()
