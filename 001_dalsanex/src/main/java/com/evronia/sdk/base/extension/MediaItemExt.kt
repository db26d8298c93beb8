/*
 * Null-tolerant extensions storing an album cover and name in MediaItem extras; a null receiver
 * reads as null and ignores writes.
 */
package com.evronia.sdk.base.extension

import com.evronia.sdk.base.player.model.MediaItem

fun MediaItem<*>?.getAlbumCover(): String? {
    this ?: return null
    // A value stored under this key that is not a String reads as null.
    return getExtra(MediaItem.KEY_COVER, null) as? String
}

fun MediaItem<*>?.getAlbumName(): String? {
    this ?: return null
    return getExtra(MediaItem.KEY_NAME, null) as? String
}

fun MediaItem<*>?.setAlbumCover(cover: String?) {
    this ?: return
    putExtra(MediaItem.KEY_COVER, cover)
}

fun MediaItem<*>?.setAlbumName(name: String?) {
    this ?: return
    putExtra(MediaItem.KEY_NAME, name)
}

val MediaItem<*>?.albumName: String?
    @JvmName("albumNameOf") get() = getAlbumName()
