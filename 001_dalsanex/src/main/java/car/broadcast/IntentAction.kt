/*
 * Single-method contract for handling a received broadcast intent with its context.
 */
package car.broadcast

import android.content.Context
import android.content.Intent

interface IntentAction {
    fun handle(context: Context?, intent: Intent?)
}
