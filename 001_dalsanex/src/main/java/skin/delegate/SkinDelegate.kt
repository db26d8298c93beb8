package skin.delegate

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import dalsanex.tingshu.hd.uikit.R
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import skin.attr.SkinAttr
import skin.lifecycle.SkinLog
import skinattr.ResourceSkinAttrValue
import java.util.WeakHashMap

/**
 * The skin factory of one activity: a LayoutInflater.Factory2 that lets the AppCompat [delegate] create
 * each view (or creates it itself) and records the view's skinnable attributes, those that name a color,
 * drawable or mipmap resource and have a binder in SkinManager (background, textColor, src, button and
 * the app's own, e.g. round_backgroud_color). In a layout, app:skinEnable="false" keeps a view out,
 * app:skinMethodTag sets the view's skinMethodTagID tag, app:skinTag names it in the log. Views made in
 * code are added with [addSkinAttrs]. [refresh] applies the skin that is on to every recorded view.
 */
class SkinDelegate(private val delegate: AppCompatDelegate?) : LayoutInflater.Factory2 {

    private val skinViews = WeakHashMap<View, MutableList<SkinAttr>>()

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        // the activity's own factory adds the fragments of these tags
        if (name == "fragment" || name == "androidx.fragment.app.FragmentContainerView") return null
        SkinManager.init(context)
        val view = delegate?.createView(parent, name, context, attrs) ?: createView(name, context, attrs)
        if (view != null) collect(view, context, attrs)
        return view
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(null, name, context, attrs)

    private fun createView(name: String, context: Context, attrs: AttributeSet): View? {
        val inflater = LayoutInflater.from(context)
        val prefixes = if (name.contains('.')) arrayOf<String?>(null) else PREFIXES
        for (prefix in prefixes) {
            try {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) inflater.createView(context, name, prefix, attrs)
                else inflater.createView(name, prefix, attrs)
            } catch (_: ClassNotFoundException) {
            } catch (e: Exception) {
                SkinLog.log("can't create $name: $e")
                return null
            }
        }
        return null
    }

    private fun collect(view: View, context: Context, attrs: AttributeSet) {
        val found = mutableListOf<SkinAttr>()
        var skinTag: String? = null
        for (i in 0 until attrs.attributeCount) {
            when (val attrName = attrs.getAttributeName(i)) {
                "skinEnable" -> if (!attrs.getAttributeBooleanValue(i, true)) return
                "skinMethodTag" -> view.setTag(R.id.skinMethodTagID, attrs.getAttributeValue(i))
                "skinTag" -> skinTag = attrs.getAttributeValue(i)
                else -> {
                    if (SkinManager.getSkinAttrHolder(attrName) == null) continue
                    if (attrs.getAttributeValue(i)?.startsWith("@") != true) continue
                    val id = attrs.getAttributeResourceValue(i, 0)
                    if (id == 0) continue
                    try {
                        val type = context.resources.getResourceTypeName(id)
                        if (type !in SKINNABLE_TYPES) continue
                        val entry = context.resources.getResourceEntryName(id)
                        found += SkinAttr(attrName, ResourceSkinAttrValue(id, entry, type))
                    } catch (_: Exception) {
                    }
                }
            }
        }
        if (found.isEmpty()) return
        if (skinTag != null) SkinLog.log("skin view $skinTag: ${found.map { it.name }}")
        skinViews[view] = found
        if (SkinManager.isSkinState()) apply(view, found)
    }

    /** Records [attrs] for [view] (an attribute of the same name is replaced); applied now if a skin is on. */
    fun addSkinAttrs(view: View, vararg attrs: SkinAttr) {
        val list = skinViews.getOrPut(view) { mutableListOf() }
        for (attr in attrs) {
            list.removeAll { it.name == attr.name }
            list.add(attr)
        }
        if (SkinManager.isSkinState()) apply(view, attrs.toList())
    }

    fun addSkinView(view: View, vararg attrs: SkinAttr) = addSkinAttrs(view, *attrs)

    fun applySkinAttrs(view: View, vararg attrs: SkinAttr) = addSkinAttrs(view, *attrs)

    fun applySkin(view: View, vararg attrs: SkinAttr) = addSkinAttrs(view, *attrs)

    fun dynamicAddSkinView(view: View, vararg attrs: SkinAttr) = addSkinAttrs(view, *attrs)

    /** Applies the skin that is on (or the app's own resources) to every recorded view. */
    fun refresh() {
        for ((view, attrs) in skinViews.entries.toList()) apply(view, attrs.toList())
    }

    /**
     * Forgets no view: a detached view may only be off screen for a while (a pager's page that is not
     * shown, a row in a list's cache) and must follow the next switch; a view that is gone for good
     * leaves the weak map with the garbage collector.
     */
    fun cleanUp() {
    }

    /** Forgets every view (the activity is gone). */
    fun release() {
        skinViews.clear()
    }

    private fun apply(view: View, attrs: List<SkinAttr>) {
        for (attr in attrs) {
            try {
                attr.apply(view)
            } catch (e: Exception) {
                SkinLog.log("skin ${attr.name} on ${view.javaClass.simpleName}${tagOf(view)} failed: $e")
            }
        }
    }

    private fun tagOf(view: View): String = view.getTag(R.id.skinMethodTagID)?.let { " ($it)" } ?: ""

    private companion object {
        val PREFIXES = arrayOf<String?>("android.widget.", "android.view.", "android.webkit.", "android.app.")
        val SKINNABLE_TYPES = setOf("color", "drawable", "mipmap")
    }
}
