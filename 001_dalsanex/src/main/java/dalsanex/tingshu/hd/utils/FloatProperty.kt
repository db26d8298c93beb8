/*
 * A Float-typed android.util.Property whose set goes through the overridable setFloatValue to the
 * subclass's applyFloatValue.
 */
package dalsanex.tingshu.hd.utils

import android.util.Property

abstract class FloatProperty<T>(name: String) :
    Property<T, Float>(Float::class.java, name) {

    open fun setFloatValue(obj: T, value: Float) {
        applyFloatValue(obj, value)
    }

    abstract fun applyFloatValue(obj: T, value: Float)

    override fun set(obj: T, value: Float) {
        setFloatValue(obj, value)
    }
}
