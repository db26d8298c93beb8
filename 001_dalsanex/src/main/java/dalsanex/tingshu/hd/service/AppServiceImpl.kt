/*
 * Answers each ConfigSource query by reading a SettingsHelper value at call time, so results
 * follow the current settings. init passes a non-null context to ThemeUtils.init and does nothing
 * on null.
 */
package dalsanex.tingshu.hd.service

import android.content.Context
import dalsanex.tingshu.hd.baselib.utils.ThemeUtils
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import app.config.ConfigSource

open class AppServiceImpl : ConfigSource {

    override fun isAvailable(): Boolean {
        return SettingsHelper.isAdShown
    }

    override fun isVisible(): Boolean {
        return SettingsHelper.isMeteredNetwork()
    }

    override fun isMuted(): Boolean {
        return SettingsHelper.isMeteredNetworkRestricted()
    }

    override fun getVolume(): Float {
        return SettingsHelper.alphaOverlay
    }

    override fun init(context: Context?) {
        context?.let { ThemeUtils.init(context) }
    }

}
