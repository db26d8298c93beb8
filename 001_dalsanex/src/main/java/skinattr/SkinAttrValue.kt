package skinattr

import android.view.View
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import skinbinder.SkinAttrBinder
import skinbinder.SkinAttrRequest

/** What a skin attribute does to its view when a skin is applied. */
abstract class SkinAttrValue {
    abstract fun apply(view: View, attrName: String)
}

/** A value read from the skin, set by its binder. */
class ResolvedSkinAttrValue(val binder: SkinAttrBinder, val value: Any?) : SkinAttrValue() {
    override fun apply(view: View, attrName: String) = binder.apply(view, value)
}

/**
 * An attribute of an inflated view that names a resource ([typeName]/[entryName], app id [resId]):
 * applied by the binder registered for the attribute's name, with the skin's resource of that name.
 */
class ResourceSkinAttrValue(val resId: Int, val entryName: String, val typeName: String) : SkinAttrValue() {
    override fun apply(view: View, attrName: String) {
        val binder = SkinManager.getSkinAttrHolder(attrName) ?: return
        binder.resolve(SkinAttrRequest(view, attrName, resId, entryName, typeName)).apply(view, attrName)
    }
}
