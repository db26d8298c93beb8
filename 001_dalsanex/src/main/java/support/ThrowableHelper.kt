/*
 * Calls Throwable.addSuppressed by reflection and hands out a FallbackThreadLocalRandom, an
 * internal Kotlin class reachable only because the file suppresses visibility errors. Both methods
 * are open for overriding; if no matching addSuppressed exists, suppressThrowable does nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package support

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

open class ThrowableHelper {
    open fun suppressThrowable(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }
    
    open fun createRandom(): Random {
        return FallbackThreadLocalRandom()
    }

    object SuppressedMethods {
        /**
         * Looked up once, when SuppressedMethods is first used; null when no such method is found.
         */
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.let { methods ->
            methods.find { it.name == "addSuppressed" && it.parameterTypes.last() == Throwable::class.java }
        }

        @JvmField
        val getSuppressedMethod: Method? = Throwable::class.java.methods.let { methods ->
            methods.find { it.name == "getSuppressed" }
        }
    }
}
