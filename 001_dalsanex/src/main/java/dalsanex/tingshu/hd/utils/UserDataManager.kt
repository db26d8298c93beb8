/*
 * Pulls the signed-in user's profile, collections, recent listens and purchases from the remote
 * API and caches them locally. Counts, the profile string and the newest collection cover go into
 * the key-value store under keys prefixed "user_", while recent listens are merged into a per-user
 * database table. Two pull paths exist: fetchUserData fires callback requests and
 * syncUserDataAsync suspends through them one after another; both return early when offline or
 * logged out. savePlayState feeds the current playback through the same merge, getRecentListens
 * reads the table back, and clearStorage wipes the "user_" keys and posts Counter(2) on EventBus.
 */
package dalsanex.tingshu.hd.utils

import app.util.AppContext
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.extension.getAlbumCover
import com.evronia.sdk.base.extension.getAlbumName
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.db.model.SyncRecentListen
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.core.utils.toFormatString
import com.evronia.sdk.model.payment.PurchasedResult
import com.evronia.sdk.model.user.UserInfo
import com.evronia.sdk.model.user.collect.Collected
import com.evronia.sdk.model.user.recent.RecentListen
import com.evronia.sdk.playerlib.base.NetUtil
import common.Counter
import java.util.Date
import org.greenrobot.eventbus.EventBus

/**
 * 用户数据管理类
 * 1. 统一拉取用户数据
 * 2. 对外数据提供接口
 */
object UserDataManager {
    /**
     * Returns the object itself, so callers using instance and callers using UserDataManager
     * directly share one state.
     */
    val instance: UserDataManager get() = this
    /**
     * 拉取用户数据
     * 1. 基本信息
     * 2. 收藏
     * 3. 最新播放
     * 4. 已购
     */
    fun fetchUserData() {
        // The four requests below go out without waiting on each other, so their callbacks may
        // land in any order; each writes only its own keys, so no ordering between them is needed.
        if (!NetUtil.isAvailable(AppContext.getContext())) {
            return
        }

        if (!AccountHelper.hasLogin()) {
            return
        }

        //基本信息
        OpenSDK.api().fetchUserInfo(object : OpenApiCallback<UserInfo> {
            override fun callback(userInfo: UserInfo?) {
                userInfo?.let {
                    // The key starts with "user_", so clearStorage(true) removes this profile
                    // string too.
                    ProxyIManager.storeProxyService?.putString("user_info", it.toString())
                    AccountHelper.saveUserTicket(it)
                }
            }

            // A failed request writes nothing, leaving the previously cached values in place.
            override fun error(code: Int, msg: String) {}
        })

        //收藏
        OpenSDK.api().fetchCollectionListByUser(null, 20, object : OpenApiCallback<Collected> {
            override fun callback(data: Collected?) {
                //保存最新收藏一条封面
                data?.let {
                    // getOrNull(0) makes an empty list leave the stored cover untouched instead of
                    // throwing.
                    it.list?.getOrNull(0)?.apply {
                        coverUrl?.let { url ->
                            setLastCollectedCover(url)
                        }
                    }

                    it.total?.apply {
                        setTotalCollected(this.toInt())
                    }
                }
            }

            override fun error(code: Int, msg: String) {}
        })

        //最近播放
        OpenSDK.api().fetchRecentPlayList(100, null, object : OpenApiCallback<RecentListen> {
            override fun callback(data: RecentListen?) {
                data?.apply {
                    list?.let {
                        saveRecentListens(it.filterNotNull())
                    }

                    total?.apply {
                        setTotalRecentListens(this.toInt())
                    }
                }
            }

            override fun error(code: Int, msg: String) {}
        })

        //已购
        OpenSDK.api().fetchMyPurchasedList(1, 20, object : OpenApiCallback<PurchasedResult> {
            override fun callback(data: PurchasedResult?) {
                data?.apply {
                    total?.apply {
                        setTotalPurchased(this.toInt())
                    }
                }
            }

            override fun error(code: Int, msg: String) {}
        })
    }

    /**
     * Kept only in memory and starting at 0, so the first call after each process start always
     * passes the five-minute check.
     */
    private var lastUserInfoFetchTime = 0L

    /**
     * 刷新用户信息，五分钟内不重复拉取
     */
    fun refreshUserInfo() {
        if (!NetUtil.isAvailable(AppContext.getContext())) {
            return
        }

        if (!AccountHelper.hasLogin()) {
            return
        }

        // 300000 ms is five minutes: after a fetch at 1,000,000, a call at 1,200,000 (gap 200,000)
        // returns, one at 1,300,000 (gap 300,000) proceeds.
        if (System.currentTimeMillis() - lastUserInfoFetchTime < 300000) {
            return
        }
        // Stamped before the request is sent, so a failed request still blocks retries for five
        // minutes.
        lastUserInfoFetchTime = System.currentTimeMillis()

        OpenSDK.api().fetchUserInfo(object : OpenApiCallback<UserInfo> {
            override fun callback(userInfo: UserInfo?) {
                userInfo?.let {
                    ProxyIManager.storeProxyService?.putString("user_info", it.toString())
                    AccountHelper.saveUserTicket(it)
                }
            }

            override fun error(code: Int, msg: String) {}
        })
    }

    /**
     * 清空用户数据
     */
    fun clearUserData() {
        clearStorage(true)
    }

    /**
     * With clearAll false no keys are removed; only the first-pull flag is reset and the event
     * posted.
     */
    fun clearStorage(clearAll: Boolean) {
        if (clearAll) {
            ProxyIManager.storeProxyService?.allKeys()?.apply {
                forEach {
                    TLOG.d(it)
                    // Case-insensitive prefix match, so this also removes "user_first_pull_data",
                    // which the next step writes back.
                    if (it.startsWith("user_", true)) {
                        ProxyIManager.storeProxyService?.removeValueForKey(it)
                    }
                }
            }
        }
        // Runs after the removal so the next pull is treated as a first pull.
        setFirstPullFlag(true)
        //发送清空通知
        EventBus.getDefault().post(Counter(2))
    }

    /**
     * 拉取用户数据是否第一次进行
     * @return true-第一次拉取，false-非首次拉取
     */
    fun isFirstPull(): Boolean {
        // An absent key counts as a first pull; a missing store reports false.
        return ProxyIManager.storeProxyService?.getBoolean("user_first_pull_data", true) ?: false
    }

    /**
     * 设置用户数据是否第一次拉取
     * @param isFirst true-第一次拉取
     */
    fun setFirstPullFlag(isFirst: Boolean) {
        ProxyIManager.storeProxyService?.putBoolean("user_first_pull_data", isFirst)
    }

    /**
     * 保存用户最新收藏封面
     */
    fun setLastCollectedCover(cover: String) {
        ProxyIManager.storeProxyService?.putString("user_last_collected_cover", cover)
    }

    /**
     * 获取用户最新收藏封面
     */
    fun getLastCollectedCover(): String? {
        // Null only when the store is unavailable; a missing key yields the supplied default.
        return if (ProxyIManager.storeProxyService == null) null
        else ProxyIManager.storeProxyService!!.getString("user_last_collected_cover", "")
    }

    /**
     * 保存收藏数量
     */
    fun setTotalCollected(count: Int) {
        ProxyIManager.storeProxyService?.putInt("user_total_collected", count)
    }

    /**
     * 获取收藏数量
     */
    fun getTotalCollected(): Int {
        // 0 both when the store is unavailable and when no count was saved.
        return if (ProxyIManager.storeProxyService != null)
            ProxyIManager.storeProxyService!!.getInt("user_total_collected", 0) else 0
    }

    /**
     * 保存已购数量
     */
    fun setTotalPurchased(count: Int) {
        ProxyIManager.storeProxyService?.putInt("user_total_purchased", count)
    }

    /**
     * 获取已购数量
     */
    fun getTotalPurchased(): Int {
        return if (ProxyIManager.storeProxyService != null)
            ProxyIManager.storeProxyService!!.getInt("user_total_purchased", 0) else 0

    }

    /**
     * 保存最新播放记录到数据库缓存
     */
    fun saveRecentListens(list: List<RecentListen.ListenRecord>) {
        // Each record costs one lookup and one insert against the database.
        for (listen in list) {
            //原有数据
            val userId = AccountHelper.userId
            // The existing row is matched on user id, entity type and album id.
            val old = AppDataBaseManager.getAppDatabase().getSyncRecentListenDao()
                    .query(userId, listen.entityType, listen.albumId)

            //创建实体类
            val model = SyncRecentListen()
            model.userId = userId
            model.entityType = listen.entityType
            model.bookId = listen.albumId
            model.name = listen.name

            //如果缓存有且更新
            if (old != null && old.modifyTime > listen.modifyTime) {
                //本地跟线上进度比较，保留最新
                model.listpos = old.listpos
                // The newer record is kept whole, so chapter, position and modifyTime always come
                // from the same record.
                model.playpos = old.playpos
                model.modifyTime = old.modifyTime
            } else {
                // Taken when there is no cached row or the incoming record is at least as new; a
                // tie, e.g. both at 5000, goes to the incoming record.
                model.listpos = listen.listPos
                model.playpos = listen.playPos
                model.modifyTime = listen.modifyTime
            }

            //其他获取不到记录先默认
            model.date = Date().toFormatString()
            // date is the save time, not the listen time, and every merged row is marked with
            // updateType 1.
            model.updateType = 1
            // sum is only overwritten when sections is non-null.
            listen.sections?.apply { model.sum = this }
            model.cover = listen.coverUrl
            model.id = listen.listenLogId

            //保存
            AppDataBaseManager.getAppDatabase().getSyncRecentListenDao().insert(model)
        }
    }

    /**
     * Saves the current chapter and play position as this user's newest recent listen, so the mine page,
     * the mini player's cover and the next start find it; called on every play state change.
     */
    fun savePlayState() {
        val api = OpenSDK.playApi()
        // With no current chapter nothing is saved.
        val chapter = api.getCurrentChapterInfo() ?: return
        val item = api.getCurrentMediaItem()
        val record = RecentListen.ListenRecord().apply {
            albumId = chapter.albumId
            entityType = chapter.entityType
            name = item.getAlbumName()
            coverUrl = item.getAlbumCover()
            listPos = chapter.section
            // Divided by 1000 and truncated, e.g. 125,900 becomes 125.
            playPos = (api.getCurrentPlayPosition() / 1000).toInt()
            // Stamped now, so this record wins the merge against any older cached row for the same
            // album.
            modifyTime = System.currentTimeMillis()
        }
        saveRecentListens(listOf(record))
    }

    /**
     * 获取最近一条播放记录，用于封面
     */
    fun getLastRecentCover(): String? {
        val userId = AccountHelper.userId
        // Null when the user has no cached row.
        val lastRecent = AppDataBaseManager.getAppDatabase().getSyncRecentListenDao().queryLastRecent(userId)
        return lastRecent?.cover
    }

    /**
     * 保存最新播放总数
     */
    fun setTotalRecentListens(count: Int) {
        // This stores the server's total, while getRecentListenCount counts local rows, so the two
        // can differ.
        ProxyIManager.storeProxyService?.putInt("user_total_recently", count)
    }

    /**
     * 获取播放记录数
     */
    fun getRecentListenCount(): Int {
        val userId = AccountHelper.userId
        return AppDataBaseManager.getAppDatabase().getSyncRecentListenDao().count(userId)
    }

    /**
     * 获取缓存的最近播放合并集合
     */
    fun getRecentListens(): List<RecentListen.ListenRecord> {
        val userId = AccountHelper.userId
        // A null result from the query gives an empty list.
        val cached = AppDataBaseManager.getAppDatabase().getSyncRecentListenDao().queryAll(userId)
        val listenList = ArrayList<RecentListen.ListenRecord>()
        cached?.forEach {
            //不是彻底删除的记录返回
            if (it.updateState != 2) {
                // Fields map back in reverse of saveRecentListens: bookId to albumId, listpos to
                // listPos, sum to sections, id to listenLogId.
                val listen = RecentListen.ListenRecord()
                listen.entityType = it.entityType
                listen.albumId = it.bookId
                listen.name = it.name
                listen.listPos = it.listpos
                listen.playPos = it.playpos
                listen.modifyTime = it.modifyTime
                listen.sections = it.sum
                listen.coverUrl = it.cover
                listen.listenLogId = it.id
                listenList.add(listen)
            }
        }
        return listenList
    }

    /**
     * 异步同步用户模块数据
     */
    suspend fun syncUserDataAsync() {
        //网络不可用时，不拉取
        if (!NetUtil.isAvailable(AppContext.getContext())) {
            return
        }

        //未登录不拉取
        if (!AccountHelper.hasLogin()) {
            return
        }

        //收藏
        val collected = OpenSDK.api().fetchCollectionListByUser(null, 20)
        collected?.apply {
            list?.getOrNull(0)?.apply {
                coverUrl?.let {
                    setLastCollectedCover(it)
                }
            }
            total?.apply {
                setTotalCollected(this.toInt())
            }
        }

        //最近
        val recent = OpenSDK.api().fetchRecentPlayList(100, null)
        recent?.apply {
            list?.let {
                // Goes through the same merge as fetchUserData, so locally newer progress survives
                // the sync.
                saveRecentListens(it.filterNotNull())
            }
            total?.apply {
                setTotalRecentListens(this.toInt())
            }
        }

        //已购
        val purchased = OpenSDK.api().fetchMyPurchasedList(1, 20)
        // Only the purchased total is cached, as in fetchUserData.
        purchased?.apply {
            total?.apply {
                setTotalPurchased(this.toInt())
            }
        }
    }
}
