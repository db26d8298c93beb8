/*
 * Works out which chapter ids still need paying for by expanding compact id strings such as
 * "11-13,15" into lists and removing free and bought ids from a set of candidates. getIdsByPayType
 * picks the candidates: either every number from 1 up to a count, or a given id list. parseFreeIds
 * and parseBuyIds return an empty list for null or empty text and otherwise use parseIdList. The
 * last two methods compare their arguments with the chapter the SDK player reports as current.
 */
package dalsanex.tingshu.hd.utils

import android.text.TextUtils
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.model.payment.CommodityPrice

/**
 * @description 支付检测工具
 **/
object PurchaseUtils {
    /**
     * Only FLAG_1 and FLAG_2 are read in this file, where they pick the candidate source in
     * getIdsByPayType.
     */
    const val FLAG_1: Int = 1
    const val FLAG_2: Int = 2
    const val FLAG_4: Int = 4
    const val FLAG_8: Int = 8
    const val FLAG_16: Int = 16

    /**
     * 去除免费和已购买的章节编号
     * [type] 1: 以 [chapterId] 为章节总数, 2: 以 [freeIds] 为候选列表, 其他返回空列表
     */
    fun getIdsByPayType(
        price: CommodityPrice,
        freeIds: List<Long>?,
        type: Int,
        chapterId: Int
    ): List<Long> {

        return if (type == FLAG_1) {
            // chapterId acts as a total count: chapterId 5 with frees "1-2" and buys "4" gives [3,
            // 5].
            getUnpaidIds(chapterId.toLong(), price.frees, price.buys)
        } else if (type == FLAG_2) {
            filterPaidIds(freeIds, price.frees, price.buys)
        } else {
            arrayListOf()
        }
    }

    fun parseBuyIds(buys: String?): List<Long> {
        // TextUtils.isEmpty is true for null, so the !! below is reached only with text.
        return if (!TextUtils.isEmpty(buys)) {
            parseIdList(buys!!)
        } else {
            arrayListOf()
        }
    }

    fun getUnpaidIds(totalCount: Long, freeIdsStr: String?, paidIdsStr: String?): List<Long> {
        val freeIds = parseFreeIds(freeIdsStr)
        val paidIds = parseBuyIds(paidIdsStr)
        val list = ArrayList<Long>()
        var i: Long = 0

        while (i < totalCount) {
            //将总数依次加入list
            list.add(++i)
        }

        //删除免费
        list.removeAll(freeIds)
        //删除已经购买
        list.removeAll(paidIds)
        return list
    }

    fun filterPaidIds(
        freeIds: List<Long>?,
        freeIdsStr: String?,
        paidIdsStr: String?
    ): List<Long> {
        val ids: MutableList<Long> = ArrayList()
        // A null candidate list gives an empty result; candidate order, and duplicates not found
        // in frees or buys, are kept.
        if (freeIds != null) {
            ids.addAll(freeIds)
        }
        //免费
        val frees = parseFreeIds(freeIdsStr)
        //已购买
        val pays = parseBuyIds(paidIdsStr)
        ids.removeAll(frees)
        ids.removeAll(pays)
        return ids
    }

    fun parseFreeIds(freesStr: String?): List<Long> {
        return if (!TextUtils.isEmpty(freesStr)) {
            parseIdList(freesStr!!)
        } else {
            arrayListOf()
        }
    }

    /**
     * 当前播放
     * [albumID] 专辑编号
     * [resType] 资源类型
     * **/
    fun isCurrentChapter(albumID: Long?, resType: Int?): Boolean {
        val currentChapterInfo = OpenSDK.playApi().currentChapterInfo
        var bb: Boolean = false
        if (currentChapterInfo != null) {
            val albumId = currentChapterInfo.albumId
            if (albumID == albumId) {
                val resType1 = currentChapterInfo.entityType
                if (resType == resType1) {
                    bb = true
                }
            }
        }
        return bb
    }

    /**
     * 解析 id 列表
     * @param str String
     * @return ArrayList<Long>
     */
    fun parseIdList(str: String): ArrayList<Long> {
        val list = ArrayList<Long>()
        if (str.isEmpty()) {
            return list
        }
        if (str.contains(",")) {  // "11,33" "11-22" "11-33,15,22-34"
            // Trailing empty pieces are dropped. Each piece is a single id or an inclusive range,
            // so "11-13,15" gives [11, 12, 13, 15].
            val temArr = str.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (tem in temArr) {
                if (tem.contains("-")) {
                    val s = tem.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // A malformed piece is skipped silently. "5-" loses its empty half, so s[1]
                    // throws and is caught; a non-number throws NumberFormatException; a range
                    // whose start exceeds its end adds nothing.
                    try {
                        var i = s[0].toLong()
                        while (i < s[1].toLong() + 1) {
                            list.add(i)
                            i++
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    try {
                        list.add(tem.toLong())
                    } catch (e: Exception) {
                    }
                }
            }
        } else {
            if (str.contains("-")) {
                // Without a comma the whole string is handled as one piece, by the same rules.
                val temArr = str.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                try {
                    var i = temArr[0].toLong()
                    while (i < temArr[1].toLong() + 1) {
                        list.add(i)
                        i++
                    }
                } catch (e: Exception) {
                }
            } else {
                try {
                    list.add(str.toLong())
                } catch (e: Exception) {
                }
            }
        }
        return list
    }

    /**
     * 当前播放资源
     * [albumId] 专辑编号
     * [type] 资源类型
     * [chapterId] 章节编号
     * **/
    fun isPlayingResource(albumId: Long?, type: Int?, chapterId: Long?): Boolean {
        val isCurrentChapter = isCurrentChapter(albumId, type)
        if (isCurrentChapter) {
            val currentChapterInfo = OpenSDK.playApi().currentChapterInfo
            // The player is queried again here; a match needs album, type and resourceId all
            // equal.
            val isPlayChapter = currentChapterInfo?.resourceId == chapterId
            if (isPlayChapter) {
                return true
            }
        }
        return false
    }

}
