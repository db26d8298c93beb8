package skin.attr

import android.view.View
import skinattr.SkinAttrApplier

/** Sets a value on a view; [custom] makes it a skin attribute whose block picks the value on each skin change. */
fun interface SkinApply<V : View?, T> {
    fun apply(view: V, value: T?)

    fun custom(block: (V, String, SkinAttrApplier<V, T>) -> Unit): SkinAttrApplier<V, T> =
        SkinAttrApplier(this::apply, block)
}
