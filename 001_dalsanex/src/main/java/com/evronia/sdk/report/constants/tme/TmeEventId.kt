/*
 * String event ids for login, search, favorite and audio-end reports.
 */
package com.evronia.sdk.report.constants.tme

object TmeEventId {
    const val TME_LOGIN = "tme_login"

    const val TME_SEARCH = "tme_search"

    const val TME_FAV = "tme_fav"

    const val TME_AUDIO_END = "tme_audio_end"
}
