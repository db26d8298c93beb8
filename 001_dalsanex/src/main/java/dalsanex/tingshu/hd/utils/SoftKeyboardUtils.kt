/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager, returning
 * that call's result.
 */
package dalsanex.tingshu.hd.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftKeyboardUtils {
    /**
     * 调用InputMethodManager类中showSoftInput()与hideSoftInputFromWindow()两个方法来操作软键盘的隐藏和显示。
     */
    fun setSoftInputVisible(context: Context, visible: Boolean, view: View): Boolean {
        // Returns false when the service is not an InputMethodManager.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false

        return if (visible) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
