/*
 * Marks one throwable as suppressed by another, using Throwable.addSuppressed when the reflected
 * SDK level is 19 or higher and the parent helper otherwise.
 */
package app.throwable

import support.ThrowableHelper

open class ThrowableSuppressor : ThrowableHelper() {

	override fun suppressThrowable(cause: Throwable, exception: Throwable) {
		if (isAtLeastSdk(19)) {
			cause.addSuppressed(exception)
		} else {
			super.suppressThrowable(cause, exception)
		}
	}

	fun isAtLeastSdk(sdk: Int): Boolean {
		val v = BuildVersion.SDK_INT
		// An unreadable SDK level counts as new enough for any check.
		return v == null || v >= sdk
	}

	object BuildVersion {
		/**
		 * Read by reflection; null when the class or field is missing or the value is not a
		 * positive Int.
		 */
		val SDK_INT: Int? = try {
			Class.forName("android.os.Build\$VERSION")
				.getField("SDK_INT")[null].takeIf { it is Int && it > 0 } as? Int
		} catch (e: Throwable) {
			null
		}
	}
}
