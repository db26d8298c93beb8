package dalsanex.tingshu.hd.uikit.skin.manager

import android.app.Application
import android.content.Context
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Looper
import androidx.core.content.ContextCompat
import skin.lifecycle.SkinLifecycleCallbacks
import skin.lifecycle.SkinLog
import skinbinder.BackgroundBinder
import skinbinder.ButtonBinder
import skinbinder.SrcBinder
import skinbinder.TextColorBinder
import skinbinder.SkinAttrBinder
import java.io.File

/**
 * The skin loader. A skin is a resource package (an APK of resources only, like the part 002_skinwhite
 * builds into the app's assets as [SKIN_WHITE_ASSET]). While a skin is on, a resource of the app is
 * looked up in the skin by its type and entry name ("color/color_ffffff"); one the skin lacks comes from
 * the app. Views that the skin factory recorded, and views added to it from code, are re-skinned on every
 * switch through [SkinLifecycleCallbacks].
 */
object SkinManager {
    /** The white (day) skin in the app's assets. */
    const val SKIN_WHITE_ASSET = "skin/skin_white.skin"

    private var appContext: Context? = null
    private var skinResources: Resources? = null
    private var skinPackage: String? = null
    private var skinPath: String? = null
    private var callbacks = SkinLifecycleCallbacks()
    private val listeners = mutableListOf<Runnable>()

    /** Attribute name -> what applies it; the built-in ones first, the app adds its own. */
    private val attrHolders = linkedMapOf<String, SkinAttrBinder>(
        "background" to BackgroundBinder,
        "textColor" to TextColorBinder,
        "src" to SrcBinder,
        "button" to ButtonBinder
    )

    /**
     * Remembers the application and follows its activities; later calls with the same application do
     * nothing. Another application (a new process, or a new test) starts without a skin.
     */
    @JvmStatic
    fun init(context: Context) {
        val app = context.applicationContext ?: context
        if (app === appContext) return
        appContext = app
        skinResources = null
        skinPackage = null
        skinPath = null
        callbacks = SkinLifecycleCallbacks()
        (app as? Application)?.registerActivityLifecycleCallbacks(callbacks)
    }

    /** True while a skin package is loaded and on. */
    @JvmStatic
    fun isSkinState(): Boolean = skinResources != null

    /** The path of the skin package that is on, or null. */
    @JvmStatic
    fun getSkinPath(): String? = skinPath

    fun addSkinAttrHolder(name: String, binder: SkinAttrBinder) {
        attrHolders[name] = binder
    }

    fun getSkinAttrHolder(name: String): SkinAttrBinder? = attrHolders[name]

    /** Called after every switch (on the main thread). */
    fun addSkinListener(listener: Runnable) {
        listeners.add(listener)
    }

    fun removeSkinListener(listener: Runnable) {
        listeners.remove(listener)
    }

    /**
     * Turns on the skin packaged in the app's assets under [assetName]: it is copied to the app's files
     * (an asset can't be opened as a package in place) and loaded from there.
     */
    @JvmStatic
    @JvmOverloads
    fun loadAssetSkin(assetName: String = SKIN_WHITE_ASSET): Boolean {
        val context = requireContext()
        val file = File(File(context.filesDir, "skin"), assetName.substringAfterLast('/'))
        try {
            file.parentFile?.mkdirs()
            context.assets.open(assetName).use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            SkinLog.log("skin asset $assetName not readable: $e")
            return false
        }
        return loadSkin(file.path)
    }

    /** Turns on the skin package at [path]; false (and the skin left as it was) if it can't be loaded. */
    @JvmStatic
    fun loadSkin(path: String): Boolean {
        val context = requireContext()
        if (path == skinPath && skinResources != null) return true
        val res = try {
            val assets = AssetManager::class.java.getDeclaredConstructor().newInstance()
            val added = AssetManager::class.java.getMethod("addAssetPath", String::class.java)
                .invoke(assets, path) as Int
            if (added == 0) null
            else context.resources.let { Resources(assets, it.displayMetrics, it.configuration) }
        } catch (e: Exception) {
            SkinLog.log("skin $path not loadable: $e")
            null
        } ?: return false
        val pkg = packageOf(res) ?: return false
        skinResources = res
        skinPackage = pkg
        skinPath = path
        SkinLog.log("skin on: $path ($pkg)")
        notifySkinUpdate()
        return true
    }

    /** Turns the skin off: the app's own resources again. */
    @JvmStatic
    fun restoreDefaultTheme() {
        if (skinResources == null) return
        skinResources = null
        skinPackage = null
        skinPath = null
        SkinLog.log("skin off")
        notifySkinUpdate()
    }

    /** Re-skins every recorded view of every live skin activity and tells the listeners. */
    @JvmStatic
    fun notifySkinUpdate() {
        val run = Runnable {
            callbacks.refreshSkins()
            listeners.toList().forEach { it.run() }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) run.run()
        else android.os.Handler(Looper.getMainLooper()).post(run)
    }

    @JvmStatic
    fun getColor(id: Int): Int = getColor(requireContext(), id)

    /** The color [id] of the skin that is on, else the app's; a null [context] stands for the application. */
    @JvmStatic
    fun getColor(context: Context?, id: Int): Int {
        val context = context ?: requireContext()
        val skinId = skinId(context, id)
        if (skinId != 0) {
            try {
                return skinResources!!.getColor(skinId, null)
            } catch (_: Resources.NotFoundException) {
            }
        }
        return ContextCompat.getColor(context, id)
    }

    @JvmStatic
    fun getColorStateList(context: Context, id: Int): ColorStateList? {
        val skinId = skinId(context, id)
        if (skinId != 0) {
            try {
                return skinResources!!.getColorStateList(skinId, null)
            } catch (_: Resources.NotFoundException) {
            }
        }
        return ContextCompat.getColorStateList(context, id)
    }

    @JvmStatic
    fun getDrawable(id: Int): Drawable = getDrawable(requireContext(), id)

    /** The drawable [id] of the skin that is on, else the app's; a null [context] stands for the application. */
    @JvmStatic
    fun getDrawable(context: Context?, id: Int): Drawable {
        val context = context ?: requireContext()
        val skinId = skinId(context, id)
        if (skinId != 0) {
            try {
                return skinResources!!.getDrawable(skinId, null)
            } catch (_: Resources.NotFoundException) {
            }
        }
        return ContextCompat.getDrawable(context, id) ?: throw Resources.NotFoundException("drawable $id")
    }

    /** The id in the skin of the resource of the same type and entry name as the app's [id]; 0 if none. */
    private fun skinId(context: Context, id: Int): Int {
        val res = skinResources ?: return 0
        val pkg = skinPackage ?: return 0
        return try {
            val appRes = context.resources
            res.getIdentifier(appRes.getResourceEntryName(id), appRes.getResourceTypeName(id), pkg)
        } catch (_: Resources.NotFoundException) {
            0
        }
    }

    private fun requireContext(): Context =
        appContext ?: throw IllegalStateException("SkinManager.init(context) has not run")

    /** The package name of a loaded resource package: the package of its first resource of type 1..3. */
    private fun packageOf(res: Resources): String? {
        for (type in 1..3) {
            try {
                return res.getResourcePackageName((0x7f shl 24) or (type shl 16))
            } catch (_: Resources.NotFoundException) {
            }
        }
        return null
    }
}
