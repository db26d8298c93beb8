/*
 * Answers whether chapters are purchased, using a BuyInfoTable whose buys string is either "all"
 * (any case) or a compact list such as "1-3,5". The string is expanded once, lazily, into a list
 * of keys that isBuy searches. parseListSectionsToString goes the other way and folds consecutive
 * numbers into ranges.
 */
package com.evronia.sdk.core.utils

import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.core.db.model.BuyInfoTable

class EntityBuyInfoHelp(val buyInfoTable: BuyInfoTable) {

    /**
     * Null when everything is bought, so isBuy(Long) called alone then returns false.
     */
    private val buyList by lazy {
        if (!isBuyAll()) {
            parseStringSectionsToList(buyInfoTable.buys)
        } else {
            null
        }
    }

    fun isBuy(chapterItem: ChapterInfo): Boolean {
        // Entities of type 1 are keyed by section number; all others are keyed by resourceId.
        val buyKey: Long =
            if (chapterItem.entityType == 1) chapterItem.section.toLong() else chapterItem.resourceId
        return isBuyAll() || isBuy(buyKey)
    }

    fun isBuy(time: Long): Boolean {
        if (buyList.isNullOrEmpty()) return false
        return buyList?.contains(time) ?: false
    }

    fun isBuyAll(): Boolean {
        return "all".equals(buyInfoTable.buys, true)
    }

    fun parseListSectionsToString(list: List<Long>?): String? {
        if (list.isNullOrEmpty()) {
            return null
        }
        val strBuilder = StringBuilder()
        // Long.MIN_VALUE marks that nothing has been appended yet.
        var oldItem = Long.MIN_VALUE
        list.forEach {
            when {
                oldItem == Long.MIN_VALUE -> {
                    strBuilder.append(it.toString())
                }
                // [1,2,3,5] builds 1, then 1-2, then replaces the 2 with 3 to get 1-3, then
                // appends ,5. The length check keeps the index in range when the string is a
                // single number.
                it - 1 == oldItem -> {
                    val length = strBuilder.length
                    val oldLength = oldItem.toString().length
                    // 已是区间结尾时替换结尾数字，否则新开区间
                    if (length != oldLength && "-" == strBuilder[length - oldLength - 1].toString()) {
                        strBuilder.delete(length - oldLength, length)
                        strBuilder.append(it.toString())
                    } else {
                        strBuilder.append("-")
                        strBuilder.append(it.toString())
                    }
                }
                else -> {
                    strBuilder.append(",")
                    strBuilder.append(it.toString())
                }
            }
            oldItem = it
        }
        return strBuilder.toString()
    }

    fun parseStringSectionsToList(sections: String?): ArrayList<Long> {
        val list = ArrayList<Long>()
        if (sections.isNullOrEmpty()) {
            return list
        }
        var errorByValue: Exception? = null
        if (sections.contains(",")) {
            // Each comma part is a single number or an inclusive start-end range, so 1-3,5 expands
            // to 1,2,3,5. A part that fails to parse is skipped and the rest still load.
            sections.split(",").forEach {
                if (it.contains("-")) {
                    val items = it.split("-")
                    try {
                        var current = items[0].toLong()
                        val end = items[1].toLong()
                        // A range whose start is greater than its end adds nothing.
                        while (current < end + 1) {
                            list.add(current)
                            current++
                        }
                    } catch (e: Exception) {
                        errorByValue = e
                    }
                } else {
                    try {
                        list.add(it.toLong())
                    } catch (e: Exception) {
                        errorByValue = e
                    }
                }
            }
        } else {
            if (sections.contains("-")) {
                val items = sections.split("-")
                try {
                    var current = items[0].toLong()
                    val end = items[1].toLong()
                    while (current < end + 1) {
                        list.add(current)
                        current++
                    }
                } catch (e: Exception) {
                    errorByValue = e
                }
            } else {
                try {
                    list.add(sections.toLong())
                } catch (e: Exception) {
                    errorByValue = e
                }
            }
        }
        // Empty, null or fully malformed input, such as "all", yields an empty list.
        return list
    }

}
