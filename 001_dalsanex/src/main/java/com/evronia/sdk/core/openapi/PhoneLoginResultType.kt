package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.model.user.UserTicket
import com.google.gson.reflect.TypeToken as a_2

/**
 * Same pattern as the ResultType classes, with DataResult<UserTicket> as the type argument.
 */
internal class PhoneLoginResultType : a_2<DataResult<UserTicket>>() {
}
