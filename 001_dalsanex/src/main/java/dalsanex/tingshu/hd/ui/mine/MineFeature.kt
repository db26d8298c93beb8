/*
 * Serializable model of one Mine menu entry: id matches a pos constant, resId is the icon, title a
 * string resource, and remark a mutable count.
 */
package dalsanex.tingshu.hd.ui.mine

import java.io.Serializable

data class MineFeature(val id: Int, val resId: Int, val title: Int, var remark: Int) :
    Serializable {

    companion object {
        private const val serialVersionUID = -897659892729903L

        const val posCollect = 0
        const val posRecently = 1
        const val posPurchased = 2
        const val posDownload = 3
        const val posSettings = 4
        const val posFeedback = 5

    }
}
