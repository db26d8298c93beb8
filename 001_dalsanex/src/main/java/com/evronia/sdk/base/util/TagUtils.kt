/*
 * Selects a TagItem from a list by matching its type against a set of ids, with TAG_VIP as a
 * predefined set.
 */
package com.evronia.sdk.base.util

import com.evronia.sdk.base.common.model.TagItem

object TagUtils {

    val TAG_VIP = intArrayOf(1, 4)

    private fun IntArray.toIntList(): List<Int> {
        val ret = ArrayList<Int>()
        for (i in this) {
            ret.add(i)
        }
        return ret
    }

    /**
     * Returns the first match in list order, not id order, and null when the ids or the list is
     * null or empty.
     */
    fun IntArray?.getTags(list: List<TagItem>?): TagItem? {
        if (this == null || this.isEmpty() || list.isNullOrEmpty())
            return null
        val ids = toIntList()
        for (t in list) {
            if (ids.contains(t.type)) {
                return t
            }
        }
        return null
    }
}
