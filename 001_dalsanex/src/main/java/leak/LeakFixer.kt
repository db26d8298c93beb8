package leak

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Drops references that keep a destroyed activity reachable. Every step goes through reflection
 * and is skipped where the field does not exist.
 */
object LeakFixer {

    private val immViewFields = arrayOf("mCurRootView", "mServedView", "mNextServedView", "mLastSrvView")

    /**
     * Clears the InputMethodManager fields that still point at a view of this activity.
     */
    fun fixActivityLeak(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        for (name in immViewFields) {
            try {
                val field = InputMethodManager::class.java.getDeclaredField(name)
                field.isAccessible = true
                val view = field.get(imm) as? View ?: continue
                if (view.context === activity) field.set(imm, null)
            } catch (t: Throwable) {
            }
        }
    }

    /**
     * Nulls the activity's own View fields (those its classes declare, up to android.app.Activity).
     */
    fun fixActivityFieldLeak(activity: Activity) {
        var cls: Class<*>? = activity.javaClass
        while (cls != null && cls != Activity::class.java && !cls.name.startsWith("android.")) {
            for (field in cls.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                if (!View::class.java.isAssignableFrom(field.type)) continue
                try {
                    field.isAccessible = true
                    field.set(activity, null)
                } catch (t: Throwable) {
                }
            }
            cls = cls.superclass
        }
    }

    /**
     * Clears the InputMethodManager fields that hold a view no longer attached to a window.
     */
    fun fixContextLeak(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        for (name in immViewFields) {
            try {
                val field = InputMethodManager::class.java.getDeclaredField(name)
                field.isAccessible = true
                val view = field.get(imm) as? View ?: continue
                if (!view.isAttachedToWindow) field.set(imm, null)
            } catch (t: Throwable) {
            }
        }
    }
}
