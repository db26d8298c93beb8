/*
 * Backs the Mine screens. Each request method checks the network (and for some, login), then calls
 * OpenSDK and publishes results through MutableLiveData exposed as read-only LiveData.
 * Asynchronous results arrive either in anonymous callbacks here or in CollectionCallback,
 * PurchasedCallback and RecentListenCallback, which write the internal fields directly.
 * UserDataManager holds the totals, the first-pull flag and the cached recent listens that these
 * callbacks share. The fetchRecentListens, syncCollectionTotal and syncPurchasedTotal methods
 * instead take a return value directly and publish nothing.
 */
package dalsanex.tingshu.hd.ui.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dalsanex.tingshu.hd.model.DownloadInfo
import dalsanex.tingshu.hd.utils.DownloadHelper
import dalsanex.tingshu.hd.utils.UserDataManager

import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.storage.IStorageService
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.payment.PurchasedResult
import com.evronia.sdk.model.qrcode.QRCode
import com.evronia.sdk.model.resource.album.AlbumListResult
import com.evronia.sdk.model.user.UserInfo
import com.evronia.sdk.model.user.collect.Collected
import com.evronia.sdk.model.user.recent.RecentListen
import com.evronia.sdk.playerlib.base.NetUtil
import com.liulishuo.okdownload.StatusUtil

import data.collectDownloads
import app.error.ErrorInfo
import app.util.AppContext

class MineViewModel : ViewModel() {

    private val _qrCode = MutableLiveData<QRCode>()

    /**
     * Shared sink for local no-network checks, null responses and SDK error codes, so observers
     * see failures from every flow on this one stream.
     */
    internal val _error = MutableLiveData<ErrorInfo>()

    /**
     * Internal rather than private so the callback classes in this package can post to it; the
     * same holds for the other internal fields below.
     */
    internal val _userCollection = MutableLiveData<Collected>()

    internal val _collectionSearch = MutableLiveData<Collected>()

    internal val _purchased = MutableLiveData<PurchasedResult>()

    internal val _purchasedMore = MutableLiveData<PurchasedResult>()

    internal val _recentListen = MutableLiveData<RecentListen>()

    internal val _recentListenPaged = MutableLiveData<RecentListen>()

    /**
     * Echoes the deleteState argument given to deleteRecentListen or deleteRecentListens once that
     * deletion finishes.
     */
    private val _deleteState = MutableLiveData<Int>()

    private val _recommendAlbums = MutableLiveData<AlbumListResult>()

    val error: LiveData<ErrorInfo> get() = _error
    val deleteState: LiveData<Int> get() = _deleteState
    val userCollection: LiveData<Collected> get() = _userCollection
    val collectionSearch: LiveData<Collected> get() = _collectionSearch
    val purchased: LiveData<PurchasedResult> get() = _purchased
    val purchasedMore: LiveData<PurchasedResult> get() = _purchasedMore
    val recentListen: LiveData<RecentListen> get() = _recentListen
    val recentListenPaged: LiveData<RecentListen> get() = _recentListenPaged
    val qrCode: LiveData<QRCode> get() = _qrCode
    val recommendAlbums: LiveData<AlbumListResult> get() = _recommendAlbums

    fun requestLoginQrCode(type: String) {
        // The network is checked before any SDK call; with none, an ErrorInfo with code 701 is
        // posted and nothing is requested.
        if (!NetUtil.isAvailable(AppContext.context)) {
            _error.value =
                ErrorInfo(
                    701,
                    "无法连接到网络,请检查当前网络设置"
                )
            return
        }
        OpenSDK.api().createQRCodeLogin(
            type,
            object : OpenApiCallback<QRCode> {
                // LiveData.value may only be set on the main thread, so this relies on the SDK
                // delivering callbacks there. A null QRCode is reported as code 6001 rather than
                // dropped.
                override fun callback(data: QRCode?) {
                    if (null != data) {
                        _qrCode.value = data
                    } else {
                        _error.value = ErrorInfo(
                            6001,
                            "data is null"
                        )
                    }
                }

                override fun error(code: Int, msg: String) {
                    _error.value = ErrorInfo(code, msg)
                }
            })
    }

    /**
     * 获取已完成的下载列表（去重专辑）
     */
    fun getCompletedDownloads(): List<DownloadInfo> {
        // collectDownloads is handed this list to fill; entries are then filtered in place through
        // the iterator, since removing inside a for loop would throw a concurrent modification
        // error.
        val result = ArrayList<DownloadInfo>()
        collectDownloads(result)
        val iterator = result.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            // A throwaway task built from the same resource key is used only to look up stored
            // progress; a null chapterName becomes an empty string so the key can still be built.
            val key = DownloadHelper.buildResourceKey(
                task.albumId,
                task.entityType,
                task.chapterId,
                task.chapterName ?: "",
                task.chapterSection
            )
            val progress = DownloadHelper.getTaskProgress(
                DownloadHelper.createTask("", key, 100, null)
            )
            // Any status other than COMPLETED, such as a running or never-started download,
            // removes the entry.
            if (progress.status != StatusUtil.Status.COMPLETED) {
                iterator.remove()
            }
        }
        // 按专辑去重：同一专辑只保留一条
        val seen = HashSet<Long>()
        val deduped = ArrayList<DownloadInfo>()
        // HashSet.add returns false for an album already seen, so the first entry per album wins
        // in list order: album ids 5, 7, 5 yield the entries for 5 and 7, keeping the earlier 5.
        for (task in result) {
            if (seen.add(task.albumId)) {
                deduped.add(task)
            }
        }
        return deduped
    }

    /**
     * 同步请求获取最近收听列表并保存。
     * 首次拉取 200 条，否则 20 条。无数据时返回 null。
     */
    fun fetchRecentListens(): List<RecentListen.ListenRecord>? {
        val isFirstPull = UserDataManager.isFirstPull()
        val count = if (isFirstPull) 200 else 20
        // The result is returned directly rather than through a callback, so this runs on the
        // caller's thread. A null result, null list or empty list all return null without saving,
        // and null records are filtered out both before saving and in the returned list.
        val result = OpenSDK.api().fetchRecentPlayList(count, "")
        if (result?.list.isNullOrEmpty()) return null
        UserDataManager.saveRecentListens(result!!.list!!.filterNotNull())
        result.total?.let { UserDataManager.setTotalRecentListens(it.toInt()) }
        return result.list!!.filterNotNull()
    }

    fun deleteRecentListen(resType: Int, oid: Long, resId: Long, deleteState: Int) {
        // A resId of 0 deletes only the local row by type and oid; deleteState is posted at once,
        // with no network check or server call.
        if (resId == 0L) {
            AppDataBaseManager.getAppDatabase().getSyncRecentListenDao().delete(AccountHelper.userId, resType, oid)
            _deleteState.value = deleteState
            return
        }
        if (!NetUtil.isAvailable(AppContext.context)) {
            _error.value =
                ErrorInfo(
                    701,
                    "无法连接到网络,请检查当前网络设置"
                )
            return
        }
        // The local row is removed by resId before the server request. deleteState is posted only
        // from the server callback, and a server error only posts to error.
        AppDataBaseManager.getAppDatabase().getSyncRecentListenDao().delete(AccountHelper.userId, resId)
        deleteRecentListens(listOf(resId), deleteState)
    }

    fun fetchUserCollection(keyword: String?) {
        // The network is checked before login, so a logged-out user who is offline still gets
        // error 701, while a logged-out user who is online gets no response at all.
        if (!NetUtil.isAvailable(AppContext.context)) {
            _error.value =
                ErrorInfo(
                    701,
                    "无法连接到网络,请检查当前网络设置"
                )
            return
        }
        if (!AccountHelper.hasLogin())
            return
        // The keyword doubles as CollectionCallback's refer: null or empty delivers to
        // userCollection, anything else to collectionSearch. The page size is fixed at 20.
        OpenSDK.api().fetchCollectionListByUser(keyword, 20, CollectionCallback(keyword, this))
    }

    fun fetchPurchased(pageIndex: Int) {
        if (!NetUtil.isAvailable(AppContext.context)) {
            _error.value =
                ErrorInfo(
                    701,
                    "无法连接到网络,请检查当前网络设置"
                )
            return
        }
        // There is no login check here. PurchasedCallback decides by pageIndex where the page
        // goes.
        OpenSDK.api().fetchMyPurchasedList(pageIndex, 20, PurchasedCallback(pageIndex, this))
    }

    fun fetchRecentListenPage(refer: String?) {
        // Logged-out users are served from locally cached records, with refer set to end and total
        // equal to the cached count, without touching the network.
        if (!AccountHelper.hasLogin()) {
            val state = RecentListen()
            val recents = UserDataManager.getRecentListens()
            state.list = recents
            state.refer = "end"
            state.total = recents.size
            _recentListen.value = state
            return
        }
        if (!NetUtil.isAvailable(AppContext.context)) {
            _error.value =
                ErrorInfo(
                    701,
                    "无法连接到网络,请检查当前网络设置"
                )
            return
        }
        // The page size stays at 200 until RecentListenCallback clears the first-pull flag, then
        // drops to 100, unlike the 20 used by fetchRecentListens.
        val pullCount = if (UserDataManager.isFirstPull()) 200 else 100
        // RecentListenCallback treats a null or empty refer as the first page and delivers it to
        // recentListen; any other value goes to recentListenPaged.
        OpenSDK.api().fetchRecentPlayList(pullCount, refer, RecentListenCallback(refer, this))
    }

    fun fetchRecommendAlbums(pageCount: Int) {
        if (!NetUtil.isAvailable(AppContext.context)) {
            _error.value = ErrorInfo(
                701,
                "无法连接到网络,请检查当前网络设置"
            )
            return
        }
        OpenSDK.api().fetchRecommendByGuess(pageCount, object : OpenApiCallback<AlbumListResult> {
            override fun callback(data: AlbumListResult?) {
                // A null response is ignored and nothing is posted, while a null or empty list is
                // posted as error 404 with message nodata.
                if (data != null) {
                    if (data.list.isNullOrEmpty()) {
                        _error.value = ErrorInfo(404, "nodata")
                    } else {
                        _recommendAlbums.value = data
                    }
                }
            }

            override fun error(code: Int, msg: String) {
                _error.value = ErrorInfo(code, msg)
            }
        })
    }

    fun requestUserInfo() {
        // Unlike fetchUserCollection, login is checked before the network, so a logged-out user
        // never sees error 701 here.
        if (!AccountHelper.hasLogin())
            return
        if (!NetUtil.isAvailable(AppContext.context)) {
            _error.value =
                ErrorInfo(
                    701,
                    "无法连接到网络,请检查当前网络设置"
                )
            return
        }
        OpenSDK.api().fetchUserInfo(object : OpenApiCallback<UserInfo> {
            override fun callback(data: UserInfo?) {
                if (data != null) {
                    // The storage proxy may be absent, in which case only the ticket is saved. On
                    // success an ErrorInfo with code 20 and an empty message is posted to error,
                    // and SDK errors are ignored.
                    val service: IStorageService? = ProxyIManager.getStoreProxyService()
                    service?.putString("user_info", data.toString())
                    AccountHelper.saveUserTicket(data)
                    _error.value = ErrorInfo(20, "")
                }
            }

            override fun error(code: Int, msg: String) {
            }
        })
    }

    /**
     * This and the other request methods only delegate to their fetch counterparts, so they share
     * the same network and login checks.
     */
    fun requestCollection(keyword: String?) {
        fetchUserCollection(keyword)
    }

    fun requestPurchased(pageIndex: Int) {
        fetchPurchased(pageIndex)
    }

    fun requestRecentListenPage(refer: String?) {
        fetchRecentListenPage(refer)
    }

    /**
     * 刷新收藏列表首页，结果分发到 userCollection。
     */
    fun refreshCollection() {
        fetchUserCollection(null)
    }

    /**
     * 同步请求收藏列表并保存收藏总数。
     */
    fun syncCollectionTotal() {
        // This returns the result directly and runs no network or login check. Only the total is
        // stored, and nothing is posted to LiveData.
        val result = OpenSDK.api().fetchCollectionListByUser("", 20)
        result?.total?.let {
            UserDataManager.setTotalCollected(it)
        }
    }

    /**
     * 刷新已购列表第一页，结果分发到 purchased。
     */
    fun refreshPurchased() {
        fetchPurchased(1)
    }

    /**
     * 同步请求已购列表并保存已购总数。
     */
    fun syncPurchasedTotal() {
        // Same pattern as syncCollectionTotal, using page 1 with page size 20; a null result or
        // null total leaves the stored total unchanged.
        val result = OpenSDK.api().fetchMyPurchasedList(1, 20)
        result?.total?.let {
            UserDataManager.setTotalPurchased(it)
        }
    }

    /**
     * 刷新收听记录首屏数据，结果分发到 recentListen。
     */
    fun refreshRecentListens() {
        fetchRecentListenPage(null)
    }

    fun deleteRecentListens(ids: List<Long>, deleteState: Int) {
        // deleteState is posted whenever the callback fires, whatever Boolean it carries,
        // including false or null.
        OpenSDK.api().delRecentListen(ids, object : OpenApiCallback<Boolean> {
            override fun callback(data: Boolean?) {
                _deleteState.value = deleteState
            }

            override fun error(code: Int, msg: String) {
                _error.value = ErrorInfo(code, msg)
            }
        })
    }
}
