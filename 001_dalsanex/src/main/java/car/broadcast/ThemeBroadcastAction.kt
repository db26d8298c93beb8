/*
 * Handles the theme broadcast by re-initialising the located ConfigSource whenever the intent
 * carries a theme_color string extra.
 */
package car.broadcast

import android.content.Context
import android.content.Intent
import app.config.ConfigSource
import service.ServiceLocator

class ThemeBroadcastAction : IntentAction {
    private val themeExtraKey = "theme_color"
    val darkTheme = "dark"
    val lightTheme = "light"

    override fun handle(context: Context?, intent: Intent?) {
        // Any value counts; darkTheme and lightTheme are not compared.
        if (intent?.getStringExtra(themeExtraKey) != null) {
            ServiceLocator.getService(ConfigSource::class.java)?.init(context)
        }
    }
}
