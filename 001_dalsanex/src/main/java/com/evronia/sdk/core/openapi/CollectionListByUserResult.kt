/*
 * A Gson TypeToken subclass that keeps DataResult<Collected> as a full parameterized type for
 * deserialising collection replies.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.user.collect.Collected
import com.google.gson.reflect.TypeToken

internal class CollectionListByUserResult : TypeToken<DataResult<Collected>>()
