/*
 * Decides whether a chapter may start playing, as one step in a pre-play interceptor chain.
 * Resumes from pause and free chapters pass straight away. For paid chapters, the album detail is
 * read from the local database. Albums outside the VIP library pass. VIP-library albums pass when
 * the item's dataType is 1 or the account's VIP is in effect; otherwise the callback gets error
 * -2.
 */
package com.evronia.sdk.core.player.interceptors

import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.util.toJsonString
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.player.PlayInterceptorHelp
import com.evronia.sdk.core.utils.VipAuthorizedHelp
import com.evronia.sdk.core.utils.VipStatus
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.playerlib.core.InterceptorCallback
import com.evronia.sdk.playerlib.core.PrePlayInterceptor

/**
 * @Description:可播放的资源状态拦截器。
 * 1.播放的资源不是vip资源
 * 2.是vip资源,但当前是vip并且vip有效
 */
class CanPlayStatusInterceptor : PrePlayInterceptor {

    override fun <T> interceptor(item: MediaItem<T>?, callback: InterceptorCallback) {
        val chapterInfo: ChapterInfo? = item?.data as? ChapterInfo
        // A null item, or data that is not a ChapterInfo, returns without calling onSuccess or
        // onError, so this interceptor reports nothing for it.
        if (chapterInfo == null) {
            return
        }
        //如果是暂停恢复播放则不需要走这个拦截器。
        if (PlayInterceptorHelp.isResumePlayOnPause(item)) {
            callback.onSuccess(item)
            return
        }

        if (chapterInfo.isFree) {//免费的话直接成功。
            callback.onSuccess(item)
        } else {//查询数据库和账号模块进行处理。
            val dataBase = AppDataBaseManager.appDatabase
            val dao = dataBase.albumDetailDao
            // The lookup is keyed on both albumId and entityType; if no row is stored, albumDetail
            // is null and the Elvis below treats the album as non-VIP, so the chapter plays.
            val albumDetail: AlbumDetail? = dao.queryDetail(chapterInfo.albumId, chapterInfo.entityType)
            TLOG.d("CanPlayStatusInterceptor:${albumDetail.toJsonString()}")
            val isVipRes = albumDetail?.vipLibrary ?: false
            TLOG.d("CanPlayStatusInterceptor:isVipRes:$isVipRes dataType:${item.dataType}")
            if (isVipRes) {
                // For VIP resources, a dataType of 1 passes without consulting account state at
                // all.
                if (item.dataType == 1) {
                    callback.onSuccess(item)
                } else {
                    if (AccountHelper.isVipEffect) {
                        callback.onSuccess(item)
                    } else {
                        callback.onError(-2, "会员资源,会员状态校验错误", item)
                    }
                }
            } else {
                callback.onSuccess(item)
            }
        }

    }

    /**
     * Maps the status from VipAuthorizedHelp: VALID succeeds, EXPIRED and NOT_VIP share one -2
     * message, and any other status gets the generic -2 message.
     */
    private fun <T> checkVipAuthorized(item: MediaItem<T>, callback: InterceptorCallback) {
        val status = VipAuthorizedHelp.checkVipStatus()
        when (status) {
            VipStatus.VIP_STATUS_VALID -> {
                callback.onSuccess(item)
            }
            VipStatus.VIP_STATUS_EXPIRED, VipStatus.VIP_STATUS_NOT_VIP -> {
                callback.onError(-2, "会员资源,非会员或会员已过期", item)
            }
            else -> {
                callback.onError(-2, "会员资源,会员状态校验错误", item)
            }
        }
    }
}
