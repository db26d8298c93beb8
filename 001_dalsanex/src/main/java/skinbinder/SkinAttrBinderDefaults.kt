package skinbinder

import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import skinattr.ResolvedSkinAttrValue
import skinattr.SkinAttrValue

/** What [SkinAttrBinder.resolve] does unless a binder says otherwise. */
object SkinAttrBinderDefaults {
    /** A color resource gives its color (an Integer), any other one a Drawable; both from the skin if it has them. */
    @JvmStatic
    fun resolve(binder: SkinAttrBinder, request: SkinAttrRequest): SkinAttrValue {
        val context = request.view.context
        val value: Any? = if (request.typeName == "color") SkinManager.getColor(context, request.resId)
        else SkinManager.getDrawable(context, request.resId)
        return ResolvedSkinAttrValue(binder, value)
    }
}
