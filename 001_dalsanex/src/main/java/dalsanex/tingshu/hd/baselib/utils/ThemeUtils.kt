package dalsanex.tingshu.hd.baselib.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The colour mode: the user's choice (auto, day, night, follow system; kept in SpUtils under [themeKey])
 * decides the theme, day or night. Day is the white skin (SkinManager loads it from the app's assets),
 * night the app's own dark resources. Theme listeners hear "day" ([skinThemeMode]) or "night"
 * ([defaultThemeMode]) after each change.
 */
object ThemeUtils {
    private const val MODE_AUTO = "auto"
    private const val MODE_DAY = "day"
    private const val MODE_NIGHT = "night"
    private const val MODE_FOLLOW_SYSTEM = "follow_system"

    /** Auto mode: day from 06:00 to 18:00. */
    private const val DAY_START_HOUR = 6
    private const val DAY_END_HOUR = 18

    private val listeners = CopyOnWriteArrayList<ThemeListener>()
    private var current: String? = null
    /** The application the stored mode was last applied for. */
    private var appliedFor: Context? = null

    @JvmStatic fun themeKey(): String = "theme_mode"
    @JvmStatic fun modeAuto(): String = MODE_AUTO
    @JvmStatic fun modeDay(): String = MODE_DAY
    @JvmStatic fun modeNight(): String = MODE_NIGHT
    @JvmStatic fun modeFollowSystem(): String = MODE_FOLLOW_SYSTEM

    /** The themes a mode resolves to. */
    @JvmStatic fun dayMode(): String = MODE_DAY
    @JvmStatic fun nightMode(): String = MODE_NIGHT

    /** The theme that turns the (white) skin on, and the one of the app's own resources. */
    @JvmStatic fun skinThemeMode(): String = dayMode()
    @JvmStatic fun defaultThemeMode(): String = nightMode()

    /** With nothing chosen: a car head unit follows the car's day/night, anything else stays dark. */
    @JvmStatic
    fun defaultTheme(context: Context): String {
        val type = context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK
        return if (type == Configuration.UI_MODE_TYPE_CAR) modeFollowSystem() else modeNight()
    }

    /** Applies the stored mode (again): at start, and when the car says its display theme changed. */
    @JvmStatic
    fun init(context: Context) {
        (context.applicationContext as? Application)?.let { SpUtils.init(it) }
        SkinManager.init(context)
        appliedFor = context.applicationContext
        applyMode(context, SpUtils.getStringOrDefault(themeKey(), defaultTheme(context)))
    }

    /** The theme, day or night, that [mode] gives now. */
    @JvmStatic
    fun resolveTheme(context: Context, mode: String): String = when (mode) {
        MODE_DAY -> dayMode()
        MODE_NIGHT -> nightMode()
        MODE_FOLLOW_SYSTEM -> {
            val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (night == Configuration.UI_MODE_NIGHT_YES) nightMode() else dayMode()
        }
        else -> {
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            if (hour in DAY_START_HOUR until DAY_END_HOUR) dayMode() else nightMode()
        }
    }

    /** Switches the skin to what [mode] gives now and tells the theme listeners. */
    @JvmStatic
    fun applyMode(context: Context, mode: String) {
        SkinManager.init(context)
        val theme = resolveTheme(context, mode)
        if (theme == skinThemeMode()) {
            if (!SkinManager.loadAssetSkin()) return
        } else {
            SkinManager.restoreDefaultTheme()
        }
        current = theme
        listeners.forEach { it.accept(theme) }
    }

    /** The theme in force: day while the skin is on. */
    @JvmStatic
    fun currentTheme(): String = current ?: if (SkinManager.isSkinState()) skinThemeMode() else defaultThemeMode()

    @JvmStatic
    fun addThemeListener(listener: ThemeListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun removeThemeListener(listener: ThemeListener) {
        listeners.remove(listener)
    }

    /** Light bars with dark icons for the white skin. */
    @JvmStatic
    fun applySkinWindow(window: Window) {
        window.statusBarColor = Color.WHITE
        window.navigationBarColor = Color.WHITE
        setStatusBarLight(window, true)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = true
    }

    /** Black bars with light icons for the app's own dark look. */
    @JvmStatic
    fun applyDefaultWindow(window: Window) {
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK
        setStatusBarLight(window, false)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = false
    }

    /** Dark status bar icons on a light bar ([light]) or light icons on a dark one. */
    @JvmStatic
    fun setStatusBarLight(window: Window, light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }

    /** The status bar icons of an activity follow the theme in force; the stored mode is applied first if it was not for this application. */
    @JvmStatic
    fun applyActivityTheme(activity: Activity) {
        if (appliedFor == null || appliedFor !== activity.applicationContext) init(activity)
        setStatusBarLight(activity.window, currentTheme() == skinThemeMode())
    }

    /**
     * Draws the window under a transparent status bar; the view [topViewId] gets the bar's height as top
     * padding so that its content stays below the bar.
     */
    @JvmStatic
    fun initStatusBar(window: Window, topViewId: Int) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        val top: View = window.decorView.findViewById(topViewId) ?: return
        val basePadding = top.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(top) { view, insets ->
            val bar = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, basePadding + bar, view.paddingRight, view.paddingBottom)
            insets
        }
        setStatusBarLight(window, currentTheme() == skinThemeMode())
    }
}
