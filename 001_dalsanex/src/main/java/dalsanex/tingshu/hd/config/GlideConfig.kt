package dalsanex.tingshu.hd.config

import android.annotation.SuppressLint
import android.content.Context
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import com.bumptech.glide.GlideBuilder as d
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool as j_2
import com.bumptech.glide.load.engine.DiskCacheStrategy as h_2
import com.bumptech.glide.load.engine.cache.LruResourceCache as g_2
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator as i_2
import com.bumptech.glide.module.AppGlideModule as a_2

/**
 * Glide图片加载配置，用于自定义一些Glide加载和缓存策略。
 *
 * 开启时减半内存缓存与Bitmap池大小，并使用RGB_565解码
 */
class GlideConfig : a_2() {
    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: d) {
        // Outside teenager mode Glide keeps its defaults.
        if (SettingsHelper.isTeenagerMode()) {
            val calculator = i_2.Builder(context).build()
            // Both calculated sizes are halved with Long division, e.g. 33554433 becomes 16777216.
            builder.setMemoryCache(g_2(calculator.memoryCacheSize / 2L))
            builder.setBitmapPool(j_2(calculator.bitmapPoolSize / 2L))

            val requestOptions = com.bumptech.glide.request.RequestOptions()
            requestOptions.diskCacheStrategy(h_2.RESOURCE)
            builder.setDefaultRequestOptions(requestOptions.format(DecodeFormat.PREFER_RGB_565))
        }
    }

    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
