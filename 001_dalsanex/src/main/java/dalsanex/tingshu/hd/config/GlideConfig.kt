/*
 * Adjusts how Glide sets up its caches when it starts. In teenager mode, as reported by
 * SettingsHelper, the memory cache and bitmap pool get half of their default sizes. Images then
 * decode as RGB_565, and disk caching keeps only decoded resources. Otherwise Glide's defaults
 * stand.
 */
package dalsanex.tingshu.hd.config

import android.annotation.SuppressLint
import android.content.Context
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule

/**
 * Glide图片加载配置，用于自定义一些Glide加载和缓存策略。
 *
 * 开启时减半内存缓存与Bitmap池大小，并使用RGB_565解码
 */
class GlideConfig : AppGlideModule() {
    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        if (SettingsHelper.isTeenagerMode()) {
            // The calculator works out default sizes from the device; halving turns, say, a 20 MB
            // cache into 10 MB.
            val calculator = MemorySizeCalculator.Builder(context).build()
            builder.setMemoryCache(LruResourceCache(calculator.memoryCacheSize / 2L))
            builder.setBitmapPool(LruBitmapPool(calculator.bitmapPoolSize / 2L))

            val requestOptions = com.bumptech.glide.request.RequestOptions()
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            builder.setDefaultRequestOptions(requestOptions.format(DecodeFormat.PREFER_RGB_565))
        }
    }

    /**
     * Returning false makes Glide skip scanning the manifest for module entries, so only this
     * module's options apply.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
