package skinbinder

import android.view.View

/** A view's attribute [attrName] that names the app resource [resId] ([typeName]/[entryName]). */
class SkinAttrRequest(
    val view: View,
    val attrName: String,
    val resId: Int,
    val entryName: String,
    val typeName: String
)
