/*
 * Holds the intent action strings for the player's UI updates, favorites and media controls. Each
 * string is the app package name followed by a fixed action suffix.
 */
package com.evronia.sdk.playerlib.base

import com.evronia.sdk.playerlib.player.MediaPlayerSetting

/**
 * Every value is built once, the first time this object is accessed, so
 * MediaPlayerSetting.instance should be set before then. If it is null at that moment, Kotlin's
 * string template puts the literal text null where the package name would go.
 */
object PlayerActionState {
    val NOTIFY_MEDIA_UPDATE_UI_ACTION = "${MediaPlayerSetting.instance?.packageName}.action.media.UPDATE_UI"

    val NOTIFY_UPDATE_FAVORITE_ACTION = "${MediaPlayerSetting.instance?.packageName}.action.UPDATE_FAVORITE"

    val PAUSE_ACTION = "${MediaPlayerSetting.instance?.packageName}.action.media.PAUSE"

    val PREVIOUS_ACTION = "${MediaPlayerSetting.instance?.packageName}.action.media.PREVIOUS"

    val NEXT_ACTION = "${MediaPlayerSetting.instance?.packageName}.action.media.NEXT"

    val FAVORITE_ACTION = "${MediaPlayerSetting.instance?.packageName}.action.media.FAVORITES"

    val CLOSE_ACTION = "${MediaPlayerSetting.instance?.packageName}.action.media.CLOSE"

    val QUICK_BACK_ACTION = "${MediaPlayerSetting.instance?.packageName}.action.media.QUICK_BACK"

    val QUICK_GO_ACTION = "${MediaPlayerSetting.instance?.packageName}.action.media.QUICK_GO"
}
