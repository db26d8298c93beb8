/*
 * Supplies the media session with its player screen and with album-art bitmaps loaded through
 * Glide. getDisPlayIcon blocks its caller to return a small bitmap copy. downloadDisPlayIcon loads
 * a 64dp image asynchronously into one shared target, which posts a metadata refresh to the main
 * thread when the image is ready. currentUrl is compared with each requested URL and reset to null
 * whenever a load ends.
 */
package dalsanex.tingshu.hd.player

import com.bumptech.glide.request.transition.Transition

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue

import dalsanex.tingshu.hd.ui.activity.player.PlayerActivity
import dalsanex.tingshu.mediasupport.MediaSessionManager
import dalsanex.tingshu.mediasupportexo.updateMediaSessionMetadataFromProvide

import com.bumptech.glide.request.RequestFutureTarget
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.player.service.IMediaSessionProvider

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target

class DefaultMediaSessionExtProvider : IMediaSessionProvider {
    private var currentUrl: String? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getMediaSessionAct(): Class<out Activity> {
        return PlayerActivity::class.java
    }

    override fun getDisPlayIcon(cover: String): Bitmap? {
        if (cover.isNullOrEmpty()) {
            return null
        }
        // submit() returns a future capped at 150 px that bypasses Glide's memory cache;
        // disableBoolField turns off its background-thread check so get() may run on any thread.
        val request = com.bumptech.glide.Glide.with(Config.application).asBitmap().load(cover).override(150).skipMemoryCache(true).submit().apply {
            disableBoolField(this)
        }
        return try {
            // get() blocks until decoding finishes; any failure or interruption is caught below
            // and yields null.
            val bitmap = request.get()
            // The copy is taken before clear(request), which hands the loaded bitmap back to
            // Glide. A null config falls back to ARGB_8888.
            val bitmapCopy = bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
            com.bumptech.glide.Glide.with(Config.application).clear(request)
            bitmapCopy
        } catch (th: Throwable) {
            null
        }
    }

    override fun downloadDisPlayIcon(imgUrl: String) {
        if (currentUrl == imgUrl) {
            return
        }
        // Passing the same target each time makes Glide cancel any earlier pending load into it.
        // DATA caches the source bytes on disk.
        com.bumptech.glide.Glide.with(Config.application).asBitmap().load(imgUrl).override(iconSizePx)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA).into(resourceTarget)
    }

    private fun updateMediaSessionArt() {
        // The lambda reports whether the built metadata already holds an album-art entry.
        MediaSessionManager.updateMediaSessionMetadataFromProvide(false) {
            it.build().containsKey(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART)
        }
    }

    // 64dp converted to pixels
    private val iconSizePx: Int
        /**
         * Adding 0.5 before truncating rounds to the nearest pixel. At density 2.625, 64dp gives
         * 168.0 + 0.5, which becomes 168.
         */
        private get() = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64.0f, Config.application.resources.displayMetrics) + 0.5f).toInt()

    private val resourceTarget: Target<Bitmap> = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The bitmap is not kept here; only the refresh is queued on the main looper.
            mainHandler.post { updateMediaSessionArt() }
            currentUrl = null
        }

        // Failure and clearing also reset currentUrl, so a later request for the same URL is not
        // skipped.
        override fun onLoadFailed(errorDrawable: Drawable?) {
            currentUrl = null
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            currentUrl = null
        }
    }

    // Resets the request future target's boolean field assertBackgroundThread via reflection
    private fun disableBoolField(targetObj: Any) {
        // Any reflection error, such as a missing field, is ignored and leaves the check active.
        try {
            val declaredField = RequestFutureTarget::class.java.getDeclaredField("assertBackgroundThread")
            declaredField.isAccessible = true
            declaredField[targetObj] = false
        } catch (e: Exception) {
        }
    }
}
