/*
 * Exposes the player's current state to the media session layer. It builds session metadata, queue
 * items and recent items from the player controller's play list and current item. Chapter data
 * comes from each item's data when it is a ChapterInfo, and album name, artist and cover URL come
 * from the local album-detail table. Metadata building falls back from the current item to the
 * last play record, then to blank values. Album art is taken from an image cache through
 * MediaDisplayImageManager, and a download is requested when the image is missing.
 */
package com.evronia.sdk.core.player.session

import android.app.Activity
import android.content.ComponentName
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.session.MediaButtonReceiver
import dalsanex.tingshu.mediasupport.session.IMediaSessionProvider
import dalsanex.tingshu.mediasupport.session.IPlayerControllerCallback
import dalsanex.tingshu.mediasupport.session.IPlayerControllerExCallback
import dalsanex.tingshu.mediasupportexo.ExoMediaControllerProvider
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.extension.getAlbumCover
import com.evronia.sdk.base.extension.getAlbumName
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.playerlib.PlayerManager
import com.evronia.sdk.playerlib.base.MediaSessionPlayerControllerCallback

class MediaSessionProvider : IMediaSessionProvider, ExoMediaControllerProvider {

    /**
     * A single instance, created on first request, is returned by both callback getters.
     */
    private val playerCallback by lazy { MediaSessionPlayerControllerCallback() }

    private fun obtainChapterByCurrentPlay(): MediaItem<*>? {
        return PlayerManager.getPlayController()?.getCurrentMediaItem()
    }

    //从本地数据库拿取上次播放数据
    private fun obtainChapterByLastPlayRecord(): ChapterInfo? {
        val playRecordTable = AppDataBaseManager.getAppDatabase().getPlayRecordDao()
            .queryLastPlayRecord()
        // Deserializes the stored JSON of the most recent record; returns null when there is no
        // record.
        return playRecordTable?.run { TryCatchGson().fromJson(dataJson, ChapterInfo::class.java) }
    }

    /**
     * Fills every displayed key with blanks and clears the heart rating. This lets a reused
     * builder drop the previous item's values.
     */
    private fun obtainEmptyMetadata(builder: MediaMetadataCompat.Builder = MediaMetadataCompat.Builder()): MediaMetadataCompat.Builder {
        return builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "")
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "")
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "")
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, "")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, "")
            .putRating(MediaMetadataCompat.METADATA_KEY_USER_RATING,
                RatingCompat.newHeartRating(false))
    }

    // Metadata from the last play record is not provided
    private fun obtainMetadataByLastPlayRecord(): MediaMetadataCompat.Builder? {
        return null
    }

    private fun obtainMetadataByCurrentPlay(): MediaMetadataCompat.Builder? {
        // Only a current item whose data is a ChapterInfo produces metadata; other data types
        // yield null.
        val info = obtainChapterByCurrentPlay()?.data as? ChapterInfo
        if (info != null) {
            // Replaces the chapter-based duration with the controller's totalTime for the current
            // item, or 0 when the controller is gone.
            return toMediaMetadataBuilder(info)?.putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                PlayerManager.getPlayController()?.getCurrentMediaItem()?.totalTime ?: 0L)
        }
        return null
    }

    private fun toMediaMetadataBuilder(chapter: ChapterInfo, builder: MediaMetadataCompat.Builder = MediaMetadataCompat.Builder()): MediaMetadataCompat.Builder {
        // Album detail is looked up by album id and entity type; when it is absent, artist, album
        // and icon URI become empty strings.
        val albumDetail = AppDataBaseManager.getAppDatabase().getAlbumDetailDao()
            .queryDetail(chapter.albumId, chapter.entityType)
        // Duration is audioLength times 1000, so 90 becomes 90000, matching the millisecond unit
        // of METADATA_KEY_DURATION.
        return builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, chapter.resourceId.toString())
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, chapter.sectionName)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, albumDetail?.announcer?: "")
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, albumDetail?.name?: "")
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, "")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, chapter.audioLength * 1000L)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, albumDetail?.coverUrl ?: "")
    }

    override fun getMediaDescription(windowIndex: Int): MediaDescriptionCompat {
        // With no ChapterInfo playing, the chain ends in blank metadata.
        val builder = obtainMetadataByCurrentPlay() ?: obtainMetadataByLastPlayRecord() ?:obtainEmptyMetadata()
        return builder.build().description
    }

    override fun getPlayQueue(): MutableList<MediaSessionCompat.QueueItem> {
        // A missing controller or an empty list both give a new empty mutable list.
        val playList = PlayerManager.getPlayController()?.getPlayList() ?: return arrayListOf()
        if (playList.isEmpty()) {
            return arrayListOf()
        }
        return playList.mapNotNull { playerItem ->
            val chapter = playerItem.data as? ChapterInfo ?: return@mapNotNull null
            val icon = playerItem.getAlbumCover() ?: return@mapNotNull null
            // resourceId serves both as the media id string and as the numeric queue id.
            MediaSessionCompat.QueueItem(
                MediaDescriptionCompat.Builder()
                    .setMediaId(chapter.resourceId.toString())
                    .setTitle(chapter.sectionName)
                    .setSubtitle(playerItem.getAlbumName())
                    .setIconUri(Uri.parse(icon))
                    .build(),
                chapter.resourceId
            )
        }.toMutableList()
    }

    override fun getRecentList(): MutableList<MediaSessionCompat.QueueItem> {
        val playList = PlayerManager.getPlayController()?.getPlayList() ?: return arrayListOf()
        if (playList.isEmpty()) {
            return arrayListOf()
        }
        // Unlike getPlayQueue, items without an album cover are kept; items whose data is not a
        // ChapterInfo are skipped.
        return playList.mapNotNull { playerItem ->
            val chapter = playerItem.data as? ChapterInfo ?: return@mapNotNull null
            MediaSessionCompat.QueueItem(
                MediaDescriptionCompat.Builder()
                    .setMediaId(chapter.resourceId.toString())
                    .setTitle(chapter.sectionName)
                    .setSubtitle(playerItem.getAlbumName())
                    .setIconUri(playerItem.getAlbumCover()?.let { Uri.parse(it) })
                    .build(),
                chapter.resourceId
            )
        }.toMutableList()
    }

    override fun getPlayerControllerCallback(): IPlayerControllerCallback = playerCallback

    override fun getPlayerControllerExCallback(): IPlayerControllerExCallback = playerCallback

    override fun startMediaPlayerService() {
        PlayerManager.startPlayerService(Config.application, null)
    }

    override fun updateMediaSessionMetadata(
        builder: MediaMetadataCompat.Builder,
        syncLoadMetaData: Boolean
    ) {
        // With nothing playing, the caller's builder is blanked and the method returns.
        val mediaItem = obtainChapterByCurrentPlay() ?: return obtainEmptyMetadata(builder).run { }
        // If the current item's data is not a ChapterInfo, text comes from the last play record,
        // but the cover below is still read from the current item.
        val info = mediaItem.data as? ChapterInfo ?: obtainChapterByLastPlayRecord() ?: return obtainEmptyMetadata(builder).run { }
        toMediaMetadataBuilder(info, builder)
        // A null or empty cover leaves the metadata without album art.
        val cover = mediaItem.getAlbumCover() ?: return
        if (cover.isNotEmpty()) {
            // Only a cached bitmap is attached. When syncLoadMetaData is true and the cache
            // misses, a download starts, but this metadata is still built without art.
            val albumIcon: Bitmap? = MediaDisplayImageManager.getDisPlayIcon(cover)
            if (albumIcon != null) {
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumIcon)
            } else if (syncLoadMetaData) {
                MediaDisplayImageManager.downloadDisPlayIcon(cover)
            }
        }
    }

    override fun getSessionActivity(): Class<out Activity?>? {
        // Returns null when the player provider has no session provider.
        return PlayerManager.getPlayerProvider().iMediaSessionProvider?.getMediaSessionAct()
    }

    override fun getMediaButtonReceiver(): ComponentName {
        // Points media-button events at MediaButtonReceiver within the package given by Config.
        return ComponentName(Config.packageName, MediaButtonReceiver::class.java.name)
    }

    override fun isAgreeEula(): Boolean {
        return true
    }

    override fun isAutoStartMediaPlayerService(): Boolean {
        return true
    }

    override fun isIncognitoMode(): Boolean {
        return true
    }

}
