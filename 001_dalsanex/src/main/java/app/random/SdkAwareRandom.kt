/*
 * Picks a random source by Android API level: SecureRandomSource from 34 upward, or the parent's
 * choice below that.
 */
package app.random

import app.throwable.ThrowableSuppressor
import kotlin.random.Random
import service.SecureRandomSource

open class SdkAwareRandom : ThrowableSuppressor() {

    private fun isSdkAtLeast(apiLevel: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        // An unreadable version counts as new enough, so it takes the secure branch.
        return sdkInt == null || sdkInt >= apiLevel
    }

    override fun createRandom(): Random {
        if (isSdkAtLeast(34)) {
            return SecureRandomSource()
        }
        return super.createRandom()
    }

    object SdkVersion {
        /**
         * SDK_INT is read by reflection; a failure or a non-positive value becomes null instead of
         * throwing.
         */
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
