/*
 * Key names for the channel, uuid, udid and event type parameters.
 */
package com.evronia.sdk.report.constants.lr

object LrPublicParams {

    const val CHANNEL = "channel"

    const val LR_UUID = "lr_uuid"

    const val EVENT_TYPE = "event_type"

    const val LR_UDID = "lr_udid"

}
