/*
 * Decides for each chapter whether it is free, already bought, or locked behind a purchase or VIP.
 * setCanBuysChapters loads the pay type, VIP flag and bought status from AlbumDetail and
 * CommodityPrice, and fills the id lists that the check methods read. The id compared is the
 * section number when entityType is 1, and resourceId otherwise. isFreeChapter checks resourceId
 * only for entityType 2.
 */
package dalsanex.tingshu.hd.utils

import dalsanex.tingshu.hd.utils.PurchaseUtils as AlbumPlayPolicy
import android.util.Log
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.model.payment.CommodityPrice
import com.evronia.sdk.model.resource.album.AlbumDetail

/**
 * 判断章节是否可以免费、已购买
 */
class ChapterPayChecker {
    var vipLibrary = false
    var boughtStatus = 0
    var payType = 0
    val canBuyChapterIds = mutableListOf<Long>()
    val freeChapterIds = mutableListOf<Long>()
    val boughtChapterIds = mutableListOf<Long>()

    /**
     * Returns true only when payType is nonzero, the chapter counts as unbought, and its id is in
     * canBuyChapterIds. For payType 1 or 3 the chapter counts as bought when boughtStatus == 1.
     * For payType 2 it counts as bought when its id is in boughtChapterIds. Any other payType
     * counts as bought. Example: payType 2 and id 7 in canBuy but not in bought gives true.
     */
    fun needBuyChapter(info: ChapterInfo): Boolean {
        val resId =
            if (info.entityType == 1) info.section.toLong() else info.resourceId
        val hasBuy = when (payType) {
            1, 3 -> {
                boughtStatus == 1
            }

            2 -> {
                boughtChapterIds.contains(resId)
            }

            else -> {
                true
            }
        }
        Log.d(
            "debug===payvip",
            "needBuyChapter payType=$payType canBuy=${
                canBuyChapterIds.contains(resId)
            } hasBuy=${
                boughtChapterIds.contains(resId)
            } name=${info.sectionName} section=${info.section} hasBuy=$hasBuy"
        )
        return !(
                // payType 为 0 时无需购买
                payType == 0
                        // 已经购买啦
                        || hasBuy
                        // 不在可购买列表中
                        || !canBuyChapterIds.contains(resId)
                )
    }

    fun isFreeChapter(chapterInfo: ChapterInfo): Boolean {
        return chapterInfo.isFree
                || (chapterInfo.entityType == 1 && freeChapterIds.contains(chapterInfo.section.toLong()))
                || (chapterInfo.entityType == 2 && freeChapterIds.contains(chapterInfo.resourceId))
    }

    /**
     * A chapter is locked when VIP does not unlock it (the album is not vipLibrary, or the user's
     * VIP is not in effect), it is not free, and needBuyChapter returns true.
     */
    fun isChapterLocked(chapterInfo: ChapterInfo): Boolean {
        return (!vipLibrary || !AccountHelper.isVipEffect) && !isFreeChapter(
            chapterInfo
        ) && needBuyChapter(
            chapterInfo
        )
    }

    /**
     * Candidate ids are the resourceIds of every non-null list; null entries are skipped. Only
     * canBuyChapterIds is cleared. The free and bought lists are appended to and keep entries from
     * earlier calls. If price is null, boughtStatus and those lists keep their previous values.
     */
    fun setCanBuysChapters(
        detail: AlbumDetail?,
        price: CommodityPrice?,
        list: Array<List<ChapterInfo>?>
    ) {
        // 收集所有章节id
        val canBuys = mutableListOf<Long>()
        Log.d(
            "debug===payvip",
            " 111 setCanBuysChapters list=${list.size}"
        )
        list.forEach { chapters ->
            chapters?.let {
                Log.d(
                    "debug===payvip",
                    " 222"
                )
                canBuys.addAll(it.map { adapterInfo ->
                    adapterInfo.resourceId
                })
            }
        }
        Log.d(
            "debug===payvip",
            " 333 setCanBuysChapters size=${canBuys.size}"
        )
        // When detail is null, entityType defaults to 1 and sections to 0; both are passed on to
        // getIdsByPayType.
        val entityType = detail?.entityType ?: 1
        val sections = detail?.sections ?: 0
        // A null detail keeps the previous vipLibrary. payType then falls back to 0, which makes
        // needBuyChapter return false for every chapter.
        vipLibrary = detail?.vipLibrary ?: vipLibrary
        payType = detail?.payType ?: 0
        canBuyChapterIds.clear()
        if (price != null) {
            boughtStatus = price.boughtStatus ?: 0
            freeChapterIds.addAll(AlbumPlayPolicy.parseIdList(price.frees ?: ""))
            canBuyChapterIds.addAll(
                AlbumPlayPolicy.getIdsByPayType(
                    price,
                    canBuys, entityType, sections
                )
            )
            boughtChapterIds.addAll(AlbumPlayPolicy.parseIdList(price.buys ?: ""))
        }
    }

    // vip未生效, 专辑开启vip 收费 免费章节除外
    fun isVipEffectLocked(chapterInfo: ChapterInfo): Boolean {
        return vipLibrary && !AccountHelper.isVipEffect && !isFreeChapter(
            chapterInfo
        )
    }
}
