package skinattr

import android.view.View

/**
 * A skin attribute set from code: on each skin change [block] runs with the view, the attribute's name and
 * this applier, whose [applyValue] hands a value to [setter].
 */
class SkinAttrApplier<V : View?, T>(
    private val setter: (V, T?) -> Unit,
    private val block: (V, String, SkinAttrApplier<V, T>) -> Unit
) : SkinAttrValue() {

    fun applyValue(view: V, value: T?) = setter(view, value)

    @Suppress("UNCHECKED_CAST")
    override fun apply(view: View, attrName: String) = block(view as V, attrName, this)
}
