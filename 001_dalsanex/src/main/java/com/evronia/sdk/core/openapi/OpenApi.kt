/*
 * Wraps server endpoints as methods that build a request with OkHttpUtils, run it, and return the
 * parsed JSON result. Most reads are GETs whose query parameters are gathered in a TreeMap. Writes
 * such as collecting, login, orders and play logs POST a body produced by toAESCBCString from a
 * TreeMap, and the same millisecond timestamp goes in the Client-time header. Asynchronous
 * variants pass a per-endpoint callback that wraps the caller's OpenApiCallback. The Sync variants
 * call execute() without a callback and parse the body themselves with TryCatchGson into
 * DataResult types. Login state is read from the store proxy or AccountHelper, and collecting also
 * sends a report through ReportManager.
 */
package com.evronia.sdk.core.openapi

import dalsanex.tingshu.okhttplib.HttpUrlUtil
import dalsanex.tingshu.okhttplib.OkHttpUtils
import com.google.gson.reflect.TypeToken
import com.evronia.sdk.ReportManager
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.util.toAESCBCString
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.api.API
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.extensions.useJsonCache
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.core.player.model.ListenPathWrapper
import com.evronia.sdk.model.config.AppConfig
import com.evronia.sdk.model.config.TcApiSign
import com.evronia.sdk.model.payment.CommodityPrice
import com.evronia.sdk.model.payment.Order
import com.evronia.sdk.model.payment.OrderStatus
import com.evronia.sdk.model.payment.PurchasedResult
import com.evronia.sdk.model.payment.VIPGears
import com.evronia.sdk.model.qrcode.QRCode
import com.evronia.sdk.model.qrcode.QRCodeStatus
import com.evronia.sdk.model.recommend.RecommendAlbum
import com.evronia.sdk.model.recommend.discover.BannerBean
import com.evronia.sdk.model.recommend.discover.ModuleDataBean
import com.evronia.sdk.model.recommend.discover.ModuleDataBeansWrapper
import com.evronia.sdk.model.recommend.rank.RankGroup
import com.evronia.sdk.model.recommend.rank.RankGroupResult
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.model.resource.album.AlbumDetailResult
import com.evronia.sdk.model.resource.album.AlbumListResult
import com.evronia.sdk.model.resource.album.CategoryRankResult
import com.evronia.sdk.model.resource.announcer.AnnouncerAlbumResult
import com.evronia.sdk.model.resource.announcer.AnnouncerInfo
import com.evronia.sdk.model.resource.chapter.ChapterList
import com.evronia.sdk.model.resource.lyric.AiLyric
import com.evronia.sdk.model.search.CategoryList
import com.evronia.sdk.model.search.CategoryResult
import com.evronia.sdk.model.search.SearchResult
import com.evronia.sdk.model.search.SearchTips
import com.evronia.sdk.model.user.UserInfo
import com.evronia.sdk.model.user.collect.Collected
import com.evronia.sdk.model.user.folder.FolderInfo
import com.evronia.sdk.model.user.folder.FolderResult
import com.evronia.sdk.model.user.recent.RecentListen
import okhttp3.MediaType.Companion.toMediaType
import java.util.TreeMap

/** 调用接口的 Call 集中在此 */
class OpenApi {

    /**
     * Media type shared by most POST bodies here; refreshToken builds its own plain
     * application/json type without the charset.
     */
    private val MediaTypeJson = "application/json;charset=utf-8".toMediaType()

    /**
     * True only when a store service exists and its "user_open_id" entry is non-empty. A missing
     * service makes the ?. chain yield null, which isNullOrEmpty counts as not logged in.
     */
    fun hasLogin(): Boolean {
        return !ProxyIManager.getStoreProxyService()?.getString("user_open_id", "")
            .isNullOrEmpty()
    }

    /**
     * Returns null when no store service is available and the default "" when the key was never
     * written, so callers must handle both empty cases.
     */
    fun getUserOpenId(): String? {
        return ProxyIManager.getStoreProxyService()?.getString("user_open_id", "")
    }

    /**
     * Checks presence by package name through isInstallApp; the two methods below do the same for
     * other packages.
     */
    fun isWxAppInstalled(): Boolean {
        return isInstallApp("com.tencent.mm")
    }

    fun isQQAppInstalled(): Boolean {
        return isInstallApp("com.tencent.mobileqq")
    }

    fun isLrtsAppInstalled(): Boolean {
        return isInstallApp("dalsanex.tingshu")
    }

    /**
     * On Android, getPackageInfo throws when the package is not installed, and the catch turns
     * that into false. A null application or package manager makes the comparison null != null,
     * which is also false.
     */
    private fun isInstallApp(packageName: String): Boolean {
        return try {
            Config.application?.packageManager?.getPackageInfo(packageName, 0) != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Sends opType "0" to the shared collect endpoint and reports the action with flag 1.
     */
    fun addCollect(
        albumId: Long,
        baseEntityType: Int,
        callback: OpenApiCallback<Boolean>,
    ) {
        // A TreeMap keeps its keys sorted, so the body fields come out as baseEntityType,
        // bookAlbumId, opType whatever order they are put in.
        val jsonMap = TreeMap<String, String>()
        jsonMap["bookAlbumId"] = albumId.toString()
        jsonMap["baseEntityType"] = baseEntityType.toString()
        jsonMap["opType"] = "0"
        collect(jsonMap, callback)
        // The report runs as soon as collect() returns. It does not depend on what CollectCallback
        // later receives, so it is sent whether or not the request succeeds.
        ReportManager.lrEvent().collectReport(1, albumId, baseEntityType)
    }

    /**
     * Same body as addCollect except opType "1" and report flag 0. Both go to USER_COLLECTION_ADD,
     * so opType is the only field that tells removal from adding.
     */
    fun delCollect(
        albumId: Long,
        baseEntityType: Int,
        callback: OpenApiCallback<Boolean>,
    ) {
        val jsonMap = TreeMap<String, String>()
        jsonMap["bookAlbumId"] = albumId.toString()
        jsonMap["baseEntityType"] = baseEntityType.toString()
        jsonMap["opType"] = "1"
        collect(jsonMap, callback)
        ReportManager.lrEvent().collectReport(0, albumId, baseEntityType)
    }

    /**
     * Shared POST for add and delete. One timestamp string is taken once and used for both the
     * Client-time header and toAESCBCString, so the header and the body are built from the same
     * value.
     */
    private fun collect(jsonMap: TreeMap<String, String>, callback: OpenApiCallback<Boolean>) {
        val timestamp = System.currentTimeMillis().toString()
        OkHttpUtils.postString().url(API.USER_COLLECTION_ADD).addHeader("Client-time", timestamp)
            .content(jsonMap.toAESCBCString(timestamp)).mediaType(MediaTypeJson).build()
            .execute(CollectCallback(callback))
    }

    /**
     * Blocking variant. It returns null when the call gives no body, and also when parsing yields
     * no DataResult or its data is null.
     */
    fun fetchCollectionListByUser(refer: String?, pageSize: Int): Collected? {
        val params = TreeMap<String, String>()
        params["pageSize"] = pageSize.toString()
        // refer is optional: when it is null the key is left out rather than sent empty. The other
        // refer-paged methods below follow the same rule.
        if (refer != null) {
            params["refer"] = refer
        }
        val responseBody =
            OkHttpUtils.get().url(API.USER_COLLECTION_LIST).params(params)?.build()?.execute()
                ?: return null
        // The anonymous TypeToken subclass keeps the generic DataResult<Collected> type at
        // runtime, so Gson can fill data with the right class.
        val response = TryCatchGson().fromJson<DataResult<Collected>>(
            responseBody,
            object : TypeToken<DataResult<Collected>>() {}.type,
        )
        return response?.data
    }

    /**
     * Callback twin of the method above. Because of the ?. chain, if params() or build() returns
     * null, no request is sent and the callback is never invoked.
     */
    fun fetchCollectionListByUser(
        refer: String?,
        pageSize: Int,
        callback: OpenApiCallback<Collected>,
    ) {
        val params = TreeMap<String, String>()
        params["pageSize"] = pageSize.toString()
        if (refer != null) {
            params["refer"] = refer
        }
        OkHttpUtils.get().url(API.USER_COLLECTION_LIST).params(params)?.build()
            ?.execute(CollectionListByUserCallback(callback))
    }

    /**
     * The parameter order here is pageSize then refer, the reverse of fetchCollectionListByUser,
     * so positional callers must not mix them up.
     */
    fun fetchFolderList(
        pageSize: Int,
        refer: String?,
        callback: OpenApiCallback<FolderResult>,
    ) {
        val params = TreeMap<String, String>()
        params["pageSize"] = pageSize.toString()
        if (refer != null) {
            params["refer"] = refer
        }
        OkHttpUtils.get().url(API.USER_FOLDER_LIST).params(params)?.build()
            ?.execute(FetchFolderListCallback(callback))
    }

    /**
     * folderId and pageSize are always sent, while refer is added only when non-null.
     */
    fun fetchFolderInfo(
        folderId: Long,
        refer: String?,
        pageSize: Int,
        callback: OpenApiCallback<FolderInfo>,
    ) {
        val params = TreeMap<String, String>()
        params["folderId"] = folderId.toString()
        if (refer != null) {
            params["refer"] = refer
        }
        params["pageSize"] = pageSize.toString()
        OkHttpUtils.get().url(API.USER_FOLDER_INFO).params(params)?.build()
            ?.execute(FetchFolderInfoCallback(callback))
    }

    /**
     * Pages by pageNum instead of a refer cursor. It returns null in the same cases as the
     * blocking collection fetch.
     */
    fun fetchMyPurchasedList(pageNum: Int, pageSize: Int): PurchasedResult? {
        val params = TreeMap<String, String>()
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize.toString()
        val responseBody =
            OkHttpUtils.get().url(API.PAY_PURCHASED).params(params)?.build()?.execute()
                ?: return null
        val response = TryCatchGson().fromJson<DataResult<PurchasedResult>>(
            responseBody,
            object : TypeToken<DataResult<PurchasedResult>>() {}.type,
        )
        return response?.data
    }

    /**
     * Callback version of the purchased list; it sends the same two query parameters.
     */
    fun fetchMyPurchasedList(
        pageNum: Int,
        pageSize: Int,
        callback: OpenApiCallback<PurchasedResult>,
    ) {
        val params = TreeMap<String, String>()
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize.toString()
        OkHttpUtils.get().url(API.PAY_PURCHASED).params(params)?.build()
            ?.execute(FetchMyPurchasedListCallback(callback))
    }

    /**
     * Takes no parameters; the whole response goes to ExchangeQRCodeCallback.
     */
    fun getExchangeQRCode(
        callback: OpenApiCallback<QRCode>,
    ) {
        OkHttpUtils.get().url(API.VIP_EXCHANGE).build().execute(ExchangeQRCodeCallback(callback))
    }

    /**
     * Uses the openId held by AccountHelper and UserInfoWithTicketCallback. The overload below
     * takes an explicit openId and uses UserInfoCallback instead.
     */
    fun fetchUserInfo(callback: OpenApiCallback<UserInfo>) {
        val params = TreeMap<String, String>()
        params["openid"] = AccountHelper.openId
        OkHttpUtils.get().url(API.USER_INFO).params(params).build()
            .execute(UserInfoWithTicketCallback(callback))
    }

    /**
     * Lets the caller query any openId. Its result goes through UserInfoCallback rather than the
     * ticket variant.
     */
    fun fetchUserInfo(openId: String, callback: OpenApiCallback<UserInfo>) {
        val params = TreeMap<String, String>()
        params["openid"] = openId
        OkHttpUtils.get().url(API.USER_INFO).params(params).build()
            .execute(UserInfoCallback(callback))
    }

    /**
     * uid is always filled from AccountHelper.openId, and only rn comes from the caller.
     */
    fun fetchRecommendByGuess(rn: Int, callback: OpenApiCallback<AlbumListResult>) {
        val params = TreeMap<String, String>()
        params["rn"] = rn.toString()
        params["uid"] = AccountHelper.openId
        OkHttpUtils.get().url(API.RECOMMEND_LISTEN_GUESS).params(params).build()
            .execute(RecommendByGuessCallback(callback))
    }

    /**
     * rn is a String here, unlike the Int rn elsewhere, and is forwarded unchanged without
     * conversion.
     */
    fun fetchRecommendByAnalogous(
        baseEntityType: Int,
        albumId: Long,
        rn: String,
        callback: OpenApiCallback<RecommendAlbum>,
    ) {
        val params = TreeMap<String, String>()
        params["baseEntityType"] = baseEntityType.toString()
        params["bookAlbumId"] = albumId.toString()
        params["rn"] = rn
        OkHttpUtils.get().url(API.RECOMMEND_SIMILAR_ALBUM).params(params).build()
            .execute(FetchRecommendByAnalogousCallback(callback))
    }

    private fun fetchRecommendByTagAlgorithm(
        callback: OpenApiCallback<RecommendAlbum>,
    ) {

    }

    /**
     * Takes no parameters, and the result is typed as RecommendAlbum.
     */
    fun fetchSearchAlbumByGuess(callback: OpenApiCallback<RecommendAlbum>) {
        OkHttpUtils.get().url(API.RECOMMEND_SEARCH_WORDS).build()
            .execute(SearchAlbumByGuessCallback(callback))
    }

    /**
     * type is sent exactly as given. queryQRCodeLoginStatus later takes a type string of the same
     * kind.
     */
    fun createQRCodeLogin(
        type: String,
        callback: OpenApiCallback<QRCode>,
    ) {
        val params = TreeMap<String, String>()
        params["type"] = type
        OkHttpUtils.get().url(API.USER_LOGIN_QRCODE).params(params).build()
            .execute(CreateQRCodeLoginCallback(callback))
    }

    fun queryQRCodeLoginStatus(
        key: String,
        type: String,
        callback: OpenApiCallback<QRCodeStatus>,
    ) {
        // Only the exact string "wx" maps to 2; any other value, such as "qq" or "", maps to 1.
        // The number goes to the callback only, while the request carries the raw type string.
        val loginType = if ("wx" == type) 2 else 1
        val params = TreeMap<String, String>()
        params["key"] = key
        params["type"] = type
        OkHttpUtils.get().url(API.USER_LOGIN_QRCODE_STATUS).params(params).build()
            .execute(QRCodeLoginStatusCallback(callback, loginType))
    }

    /**
     * areaCode is fixed inside this method, whereas phoneLogin takes it from the caller. The
     * callback receives the raw DataResult.
     */
    fun sendPhoneVerificationCode(
        phoneNumber: String,
        callback: OpenApiCallback<DataResult<*>>,
    ) {
        // A TreeMap<String, Any?> lets areaCode stay an Int in the map instead of being turned
        // into a string.
        val map = TreeMap<String, Any?>()
        map["phone"] = phoneNumber
        map["areaCode"] = 86
        val timestamp = System.currentTimeMillis().toString()
        OkHttpUtils.postString().url(API.USER_LOGIN_SMS).addHeader("Client-time", timestamp)
            .content(map.toAESCBCString(timestamp)).mediaType(MediaTypeJson).build()
            .execute(SendPhoneVerificationCodeCallback(callback))
    }

    /**
     * Body fields are sorted as areaCode, code, phone. The timestamp pairing with Client-time is
     * the same as in the other POSTs.
     */
    fun phoneLogin(
        areaCode: Int,
        phoneNumber: String,
        verifyCode: String,
        callback: OpenApiCallback<UserInfo>,
    ) {
        val map = TreeMap<String, Any?>()
        map["phone"] = phoneNumber
        map["areaCode"] = areaCode
        map["code"] = verifyCode
        val timestamp = System.currentTimeMillis().toString()
        OkHttpUtils.postString().url(API.USER_LOGIN_PHONE).addHeader("Client-time", timestamp)
            .content(map.toAESCBCString(timestamp)).mediaType(MediaTypeJson).build()
            .execute(PhoneLoginCallback(callback))
    }

    /**
     * A plain GET with no parameters; the outcome is passed to LogoutCallback.
     */
    fun logout(callback: OpenApiCallback<DataResult<*>>) {
        OkHttpUtils.get().url(API.USER_LOGOUT).build().execute(LogoutCallback(callback))
    }

    /**
     * There is no caller callback, so the outcome is handled only inside RefreshTokenCallback.
     */
    fun refreshToken(accessToken: String, refreshToken: String) {
        val map = TreeMap<String, Any?>()
        map["at"] = accessToken
        map["rt"] = refreshToken
        // visitor is "1" when AccountHelper reports no login and "0" otherwise, and it is stored
        // as a string.
        val visitor = if (!AccountHelper.hasLogin()) 1 else 0
        map["visitor"] = visitor.toString()
        val timestamp = System.currentTimeMillis().toString()
        // Unlike the other POSTs, this one uses plain "application/json" without the charset
        // suffix.
        OkHttpUtils.postString().url(API.USER_TOKEN_TICKET).addHeader("Client-time", timestamp)
            .content(map.toAESCBCString(timestamp))
            .mediaType("application/json".toMediaType())
            .build().execute(RefreshTokenCallback())
    }

    /**
     * Delegates to fetchCategory with fatherId 0.
     */
    fun fetchAllBookCategory(callback: OpenApiCallback<CategoryList>) {
        fetchCategory(0, callback)
    }

    /**
     * Delegates to fetchCategory with fatherId 1000.
     */
    fun fetchAllProgramCategory(callback: OpenApiCallback<CategoryList>) {
        fetchCategory(1000, callback)
    }

    /**
     * Public, so callers can request any other fatherId directly with the same CategoryCallback
     * handling.
     */
    fun fetchCategory(fatherId: Int, callback: OpenApiCallback<CategoryList>) {
        val params = TreeMap<String, String>()
        params["fatherId"] = fatherId.toString()
        OkHttpUtils.get().url(API.FILTER_CATEGORY).params(params).build()
            .execute(CategoryCallback(callback))
    }

    /**
     * All five filters are always sent. labelIds is passed as-is, so its format is entirely the
     * caller's responsibility.
     */
    fun filterCategoryResource(
        labelFilterPageType: Int,
        showFilters: Int,
        pageId: Int,
        pageNum: Int,
        labelIds: String,
        callback: OpenApiCallback<CategoryResult>,
    ) {
        val paramsMap = TreeMap<String, String>()
        paramsMap["labelFilterPageType"] = labelFilterPageType.toString()
        paramsMap["showFilters"] = showFilters.toString()
        paramsMap["pageId"] = pageId.toString()
        paramsMap["pageNum"] = pageNum.toString()
        paramsMap["labelIds"] = labelIds
        OkHttpUtils.get().url(API.FILTER_CATEGORY_ALBUM).params(paramsMap).build()
            .execute(CategoryResourceCallback(callback))
    }

    /**
     * The search text is sent under the key "query", and rn is sent as a string.
     */
    fun fetchSearchTips(key: String, rn: Int, callback: OpenApiCallback<SearchTips>) {
        val params = TreeMap<String, String>()
        params["query"] = key
        params["rn"] = rn.toString()
        OkHttpUtils.get().url(API.SEARCH_TIPS).params(params).build()
            .execute(SearchTipsCallback(callback))
    }

    /**
     * key is also handed to SearchAlbumCallback, so the callback knows which query the results
     * belong to.
     */
    fun searchAlbum(key: String, pn: Int, rn: Int, callback: OpenApiCallback<SearchResult>) {
        val params = TreeMap<String, String>()
        params["query"] = key
        params["pn"] = pn.toString()
        params["rn"] = rn.toString()
        OkHttpUtils.get().url(API.SEARCH_ALBUMS).params(params).build()
            .execute(SearchAlbumCallback(callback, key))
    }

    /**
     * Blocking call that returns the whole parsed DataResult rather than only its data, so callers
     * inspect the wrapper themselves.
     */
    fun fetchChapterPathSync(
        albumId: Long,
        baseEntityType: Int,
        chapterId: Long,
        section: Long,
        opType: Int
    ): DataResult<ListenPathWrapper>? {
        val params = TreeMap<String, String>()
        params["bookAlbumId"] = albumId.toString()
        params["baseEntityType"] = baseEntityType.toString()
        params["resourceId"] = chapterId.toString()
        params["section"] = section.toString()
        params["opType"] = opType.toString()
        val responseBody = OkHttpUtils.get().url(API.RESOURCE_ALBUM_PATH).params(params)
                ?.build()?.execute()
        return TryCatchGson().fromJson(
            responseBody,
            object : TypeToken<DataResult<ListenPathWrapper>>() {}.type,
        )
    }

    /**
     * Builds the call, derives a URL from the same endpoint and params with HttpUrlUtil, and
     * passes both with cacheType to useJsonCache before executing.
     */
    fun fetchAlbumDetail(
        cacheType: Int,
        albumId: Long,
        baseEntityType: Int,
        callback: OpenApiCallback<AlbumDetail>,
    ) {
        val params = TreeMap<String, String>()
        params["bookAlbumId"] = albumId.toString()
        params["baseEntityType"] = baseEntityType.toString()
        // The !! throws a NullPointerException if params() or build() returns null. Here a failure
        // surfaces as an exception, while the ?. methods skip the request instead.
        val buildCall = OkHttpUtils.get().url(API.RESOURCE_ALBUM_INFO).params(params)?.build()!!
        // The URL is built from the same endpoint and params map as the request, so both describe
        // the same query.
        val url = HttpUrlUtil.getRequestUrl(API.RESOURCE_ALBUM_INFO, params)
        buildCall.useJsonCache(cacheType, url).execute(FetchAlbumDetailCallback(callback))
    }

    /**
     * Blocking twin of fetchAlbumDetail. It returns DataResult<AlbumDetailResult>, while the async
     * path delivers AlbumDetail.
     */
    fun fetchAlbumDetailSync(
        cacheType: Int,
        albumId: Long,
        baseEntityType: Int
    ): DataResult<AlbumDetailResult>? {
        val params = TreeMap<String, String>()
        params["bookAlbumId"] = albumId.toString()
        params["baseEntityType"] = baseEntityType.toString()
        val buildCall = OkHttpUtils.get().url(API.RESOURCE_ALBUM_INFO).params(params)?.build()!!
        val url = HttpUrlUtil.getRequestUrl(API.RESOURCE_ALBUM_INFO, params)
        val responseBody = buildCall.useJsonCache(cacheType, url).execute()
        return TryCatchGson().fromJson(
            responseBody,
            object : TypeToken<DataResult<AlbumDetailResult>>() {}.type,
        )
    }

    /**
     * pageNum goes into the query and is also given to ChapterListCallback.
     */
    fun fetchChapterList(
        cacheType: Int,
        albumId: Long,
        baseEntityType: Int,
        pageNum: Int,
        pageSize: Int,
        callback: OpenApiCallback<List<ChapterInfo>>,
    ) {
        val params = TreeMap<String, String>()
        params["bookAlbumId"] = albumId.toString()
        params["baseEntityType"] = baseEntityType.toString()
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize.toString()
        val buildCall = OkHttpUtils.get().url(API.RESOURCE_ALBUM_CHAPTERS).params(params)?.build()!!
        val url = HttpUrlUtil.getRequestUrl(API.RESOURCE_ALBUM_CHAPTERS, params)
        buildCall.useJsonCache(cacheType, url).execute(ChapterListCallback(callback, pageNum))
    }

    /**
     * Blocking chapter page that uses the same cache path, then stamps the requested page onto
     * each chapter.
     */
    fun fetchChapterListSync(
        cacheType: Int,
        albumId: Long,
        baseEntityType: Int,
        pageNum: Int,
        pageSize: Int
    ): DataResult<ChapterList>? {
        val params = TreeMap<String, String>()
        params["bookAlbumId"] = albumId.toString()
        params["baseEntityType"] = baseEntityType.toString()
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize.toString()
        val buildCall = OkHttpUtils.get().url(API.RESOURCE_ALBUM_CHAPTERS).params(params)?.build()!!
        val url = HttpUrlUtil.getRequestUrl(API.RESOURCE_ALBUM_CHAPTERS, params)
        val responseBody = buildCall.useJsonCache(cacheType, url).execute()
        val result = TryCatchGson().fromJson<DataResult<ChapterList>>(
            responseBody,
            object : TypeToken<DataResult<ChapterList>>() {}.type,
        )
        // 记录每个章节所在的页码
        result?.data?.list?.forEachIndexed { _, chapterInfo ->
            chapterInfo.pageNum = pageNum
        }
        // The parsed result is returned even when data or list is null. For a request with pageNum
        // 3, every returned chapter carries pageNum = 3.
        return result
    }

    /**
     * Callback version; its parameters match the blocking overload below.
     */
    fun fetchChapterLRC(
        albumId: Long,
        baseEntityType: Int,
        resourceId: Long,
        section: Int,
        lyricFormat: String,
        callback: OpenApiCallback<AiLyric>,
    ) {
        val paramsMap = TreeMap<String, String>()
        paramsMap["bookAlbumId"] = albumId.toString()
        paramsMap["baseEntityType"] = baseEntityType.toString()
        paramsMap["resourceId"] = resourceId.toString()
        paramsMap["section"] = section.toString()
        paramsMap["aiLrcFormat"] = lyricFormat
        OkHttpUtils.get().url(API.RESOURCE_ALBUM_AI_LRC_PATH).params(paramsMap).build()
            .execute(ChapterLrcCallback(callback))
    }

    fun fetchChapterLRC(
        albumId: Long,
        baseEntityType: Int,
        resourceId: Long,
        section: Int,
        lyricFormat: String
    ): AiLyric? {
        val paramsMap = TreeMap<String, String>()
        paramsMap["bookAlbumId"] = albumId.toString()
        paramsMap["baseEntityType"] = baseEntityType.toString()
        paramsMap["resourceId"] = resourceId.toString()
        paramsMap["section"] = section.toString()
        paramsMap["aiLrcFormat"] = lyricFormat
        val responseBody =
            OkHttpUtils.get().url(API.RESOURCE_ALBUM_AI_LRC_PATH).params(paramsMap)?.build()
                ?.execute() ?: return null
        val response = TryCatchGson().fromJson<DataResult<AiLyric>>(
            responseBody,
            object : TypeToken<DataResult<AiLyric>>() {}.type,
        )
        // Data comes back only when its info is non-null. A response with data but no info
        // therefore returns null, the same as a failed call.
        return if (response?.data?.info != null) response.data else null
    }

    /**
     * Several albums are fetched in one request through a single joined id parameter.
     */
    fun fetchAlbumList(
        albumIds: List<Long>,
        baseEntityType: Int,
        callback: OpenApiCallback<AlbumListResult>,
    ) {
        val params = TreeMap<String, String>()
        // joinToString uses the default ", " separator, so ids [12, 34] become "12, 34", and an
        // empty list sends "".
        params["bookAlbumIds"] = albumIds.joinToString { it.toString() }
        params["baseEntityType"] = baseEntityType.toString()
        OkHttpUtils.get().url(API.RESOURCE_ALBUM_LIST).params(params).build()
            .execute(FetchAlbumListCallback(callback))
    }

    /**
     * Pages an announcer's albums by pageNum and pageSize; the result goes to
     * FetchAlbumListByAnnouncerCallback.
     */
    fun fetchAlbumListByAnnouncer(
        announcerId: Long, pageNum: Int,
        pageSize: Int, callback: OpenApiCallback<AnnouncerAlbumResult>
    ) {
        val params = TreeMap<String, String>()
        params["announcerId"] = announcerId.toString()
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize.toString()
        OkHttpUtils.get().url(API.RESOURCE_ANNOUNCER_ALBUMS).params(params).build()
            .execute(FetchAlbumListByAnnouncerCallback(callback))
    }

    /**
     * Blocking twin that returns the parsed DataResult without any null check of its own.
     */
    fun fetchAlbumListByAnnouncerSync(
        announcerId: Long, pageNum: Int,
        pageSize: Int
    ): DataResult<AnnouncerAlbumResult>? {
        val params = TreeMap<String, String>()
        params["announcerId"] = announcerId.toString()
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize.toString()
        val responseBody =
            OkHttpUtils.get().url(API.RESOURCE_ANNOUNCER_ALBUMS).params(params)?.build()
                ?.execute()
        return TryCatchGson().fromJson(
            responseBody,
            object : TypeToken<DataResult<AnnouncerAlbumResult>>() {}.type,
        )
    }

    /**
     * Takes one albumId and sends it as the whole bookAlbumIds value, so 12 becomes "12", with no
     * joining.
     */
    fun fetchAlbumListSync(
        albumId: Long,
        baseEntityType: Int,
    ): DataResult<AlbumListResult>? {
        val params = TreeMap<String, String>()
        params["bookAlbumIds"] = albumId.toString()
        params["baseEntityType"] = baseEntityType.toString()
        val responseBody =
            OkHttpUtils.get().url(API.RESOURCE_ALBUM_LIST).params(params).build().execute()
        return TryCatchGson().fromJson(
            responseBody,
            object : TypeToken<DataResult<AlbumListResult>>() {}.type,
        )
    }


    /**
     * Pages the discover modules; the result is wrapped as ModuleDataBeansWrapper.
     */
    fun fetchDiscoverModuleData(
        pageNum: Int,
        pageSize: Int,
        callback: OpenApiCallback<ModuleDataBeansWrapper>,
    ) {
        val params = TreeMap<String, String>()
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize.toString()
        OkHttpUtils.get().url(API.DISCOVER_MODULE_DATA).params(params).build()
            .execute(FetchDiscoverModuleDataCallback(callback))
    }

    /**
     * Takes no parameters, and the callback receives a list of strings.
     */
    fun fetchDiscoverSearchWords(callback: OpenApiCallback<List<String>>) {
        OkHttpUtils.get().url(API.DISCOVER_SEARCH_WORD).build()
            .execute(FetchDiscoverSearchWordsCallback(callback))
    }

    /**
     * Takes no parameters, and the callback receives the banner list.
     */
    fun fetchDiscoverBannerData(callback: OpenApiCallback<List<BannerBean>>) {
        OkHttpUtils.get().url(API.DISCOVER_RECOMMEND_BANNER).build()
            .execute(FetchDiscoverBannerDataCallback(callback))
    }

    /**
     * Refreshes a single module by moduleId. The result is one ModuleDataBean, not the wrapper.
     */
    fun refreshDiscoverSingleModuleData(moduleId: Int, callback: OpenApiCallback<ModuleDataBean>) {
        val params = TreeMap<String, String>()
        params["moduleId"] = moduleId.toString()
        OkHttpUtils.get().url(API.DISCOVER_SINGLE_MODULE_REFRESH).params(params).build()
            .execute(
                RefreshDiscoverSingleModuleDataCallback(
                    callback
                )
            )
    }

    /**
     * Sends the orderId string unchanged as a query parameter.
     */
    fun queryOrderStatus(
        orderId: String,
        callback: OpenApiCallback<OrderStatus>,
    ) {
        val params = TreeMap<String, String>()
        params["orderId"] = orderId
        OkHttpUtils.get().url(API.PAY_ORDER_STATUS).params(params).build()
            .execute(QueryOrderStatusCallback(callback))
    }

    /**
     * Asks for the price of an album, identified by id and entity type.
     */
    fun queryPrice(
        albumId: Long,
        baseEntityType: Int,
        callback: OpenApiCallback<CommodityPrice>,
    ) {
        val params = TreeMap<String, String>()
        params["bookAlbumId"] = albumId.toString()
        params["baseEntityType"] = baseEntityType.toString()
        OkHttpUtils.get().url(API.PAY_ORDER_QUERY_PRICE).params(params).build()
            .execute(QueryPriceCallback(callback))
    }

    /**
     * Takes no parameters; the result goes to VipGearsCallback.
     */
    fun fetchVipGears(
        callback: OpenApiCallback<VIPGears>,
    ) {
        OkHttpUtils.get().url(API.PAY_VIP_GEARS).build()
            .execute(VipGearsCallback(callback))
    }

    /**
     * Shared order creation for album and member purchases. The two public methods below choose
     * type, fromType and fromId.
     */
    private fun createOrder(
        id: String,
        type: Int,
        fromType: Int,
        fromId: Long,
        price: Int,
        realPrice: Int,
        items: String?,
        callback: OpenApiCallback<Order>,
    ) {
        // Values are held as Any, so the numeric fields enter the map as numbers, not strings.
        val params = TreeMap<String, Any>()
        params["id"] = id
        params["type"] = type
        params["fromType"] = fromType
        // fromId is included only when fromType is 1 or 2. Member orders use fromType 3, so their
        // 0L fromId never reaches the body.
        if (fromType == 1 || fromType == 2) {
            params["fromId"] = fromId
        }
        params["price"] = price
        params["realPrice"] = realPrice
        // items is added only when non-null.
        if (items != null) {
            params["items"] = items
        }
        val timestamp = System.currentTimeMillis().toString()
        OkHttpUtils.postString().url(API.PAY_ORDER_CREATE).addHeader("Client-time", timestamp)
            .content(params.toAESCBCString(timestamp))
            .mediaType(MediaTypeJson).build().execute(CreateOrderCallback(callback))
    }

    /**
     * Album purchase: the album id serves as both the order id string and fromId, with fromType 1.
     */
    fun createAlbumOrder(
        albumId: Long,
        productType: Int,
        price: Int,
        realPrice: Int,
        items: String?,
        callback: OpenApiCallback<Order>,
    ) {
        // productType 1 maps to resource type 2, and any other value, such as 0 or 2, maps to 3.
        val resourceType = if (productType == 1) 2 else 3
        createOrder(
            albumId.toString(),
            resourceType,
            1,
            albumId,
            price,
            realPrice,
            items,
            callback
        )
    }

    /**
     * Member purchase keyed by gear id.
     */
    fun createMemberOrder(
        gearId: String,
        price: Int,
        realPrice: Int,
        callback: OpenApiCallback<Order>,
    ) {
        // type 1 and fromType 3, so the 0L fromId and the null items are both left out of the
        // body.
        createOrder(gearId, 1, 3, 0L, price, realPrice, null, callback)
    }

    /**
     * Asynchronous config fetch with no parameters.
     */
    fun fetchAppConfig(callback: OpenApiCallback<AppConfig>) {
        OkHttpUtils.get().url(API.CONFIG).build().execute(AppConfigCallback(callback))
    }

    /**
     * Blocking config fetch. It returns the parsed DataResult, or whatever TryCatchGson yields for
     * the body.
     */
    fun fetchAppConfigSync(): DataResult<AppConfig>? {
        val responseBody = OkHttpUtils.get().url(API.CONFIG).build().execute()
        return TryCatchGson().fromJson<DataResult<AppConfig>>(
            responseBody,
            object : TypeToken<DataResult<AppConfig>>() {}.type,
        )
    }

    /**
     * chapterId is an Int and is sent under the key sectionId. This write uses a GET with query
     * parameters, not an encoded POST.
     */
    fun postUrgedRecord(
        albumId: Long,
        baseEntityType: Int,
        chapterId: Int,
        callback: OpenApiCallback<Boolean>,
    ) {
        val params = TreeMap<String, String>()
        params["bookAlbumId"] = albumId.toString()
        params["baseEntityType"] = baseEntityType.toString()
        params["sectionId"] = chapterId.toString()
        OkHttpUtils.get().url(API.URGED_RECORD).params(params).build()
            .execute(PostUrgedRecordCallback(callback))
    }

    /**
     * Callback version; refer is optional as in the other cursor-paged lists.
     */
    fun fetchRecentPlayList(pageSize: Int, refer: String?, callback: OpenApiCallback<RecentListen>) {
        val params = TreeMap<String, String>()
        params["pageSize"] = pageSize.toString()
        if (refer != null) {
            params["refer"] = refer
        }
        OkHttpUtils.get().url(API.USER_RECENT_LISTEN_LIST).params(params).build()
            .execute(FetchRecentPlayListCallback(callback))
    }

    /**
     * Blocking version. It returns null when there is no body or no data.
     */
    fun fetchRecentPlayList(pageSize: Int, refer: String?): RecentListen? {
        val params = TreeMap<String, String>()
        params["pageSize"] = pageSize.toString()
        if (refer != null) {
            params["refer"] = refer
        }
        val responseBody =
            OkHttpUtils.get().url(API.USER_RECENT_LISTEN_LIST).params(params)?.build()?.execute()
                ?: return null
        val response = TryCatchGson().fromJson<DataResult<RecentListen>>(
            responseBody,
            object : TypeToken<DataResult<RecentListen>>() {}.type,
        )
        return response?.data
    }

    fun delRecentListen(
        albumIds: List<Long>,
        callback: OpenApiCallback<Boolean>,
    ) {
        val map = TreeMap<String, Any?>()
        // The list itself is stored under listenLogIds rather than a joined string, so how it is
        // rendered is left to toAESCBCString.
        map["listenLogIds"] = albumIds

        val timestamp = System.currentTimeMillis().toString()
        OkHttpUtils.postString().url(API.USER_RECENT_LISTEN_DEL).addHeader("Client-time", timestamp)
            .content(map.toAESCBCString(timestamp)).mediaType(MediaTypeJson).build()
            .execute(DelRecentListenCallback(callback))
    }

    /**
     * Fetches one announcer by id.
     */
    fun fetchAnnouncerInfo(announcerId: Long, callback: OpenApiCallback<AnnouncerInfo>) {
        val params = TreeMap<String, String>()
        params["announcerId"] = announcerId.toString()
        OkHttpUtils.get().url(API.RESOURCE_ANNOUNCER_INFO).params(params).build()
            .execute(AnnouncerInfoCallback(callback))
    }

    /**
     * The callback is typed RankGroup, whereas the blocking twin parses into RankGroupResult.
     */
    fun fetchAllRankGroup(callback: OpenApiCallback<RankGroup>) {
        OkHttpUtils.get().url(API.RECOMMEND_RANK_GROUP).build()
            .execute(FetchAllRankGroupCallback(callback))
    }

    /**
     * Blocking rank groups; it returns the parsed DataResult directly.
     */
    fun fetchAllRankGroupSync(): DataResult<RankGroupResult>? {
        val responseBody = OkHttpUtils.get().url(API.RECOMMEND_RANK_GROUP).build().execute()
        return TryCatchGson().fromJson(
            responseBody,
            object : TypeToken<DataResult<RankGroupResult>>() {}.type
        )
    }

    /**
     * rankId is a Long here but an Int in the async version, and the result type is
     * CategoryRankResult rather than AlbumListResult.
     */
    fun fetchCategoryOfRankSync(
        rankId: Long,
        rangeType: Int,
        filterType: Int,
        pageNum: Int,
        size: Int
    ): DataResult<CategoryRankResult>? {
        val params = TreeMap<String, String>()
        params["rankId"] = rankId.toString()
        params["rangeType"] = rangeType.toString()
        params["filterType"] = filterType.toString()
        params["pageNum"] = pageNum.toString()
        params["size"] = size.toString()
        val responseBody =
            OkHttpUtils.get().url(API.RECOMMEND_RANK_ITEM_LIST).params(params)?.build()?.execute()
        return TryCatchGson().fromJson(
            responseBody,
            object : TypeToken<DataResult<CategoryRankResult>>() {}.type
        )
    }

    fun fetchCategoryOfRank(
        rankId: Int,
        rangeType: Int,
        filterType: Int,
        pageNum: Int,
        size: Int,
        callback: OpenApiCallback<AlbumListResult>
    ) {
        val params = TreeMap<String, String>()
        params["rankId"] = rankId.toString()
        params["rangeType"] = rangeType.toString()
        params["filterType"] = filterType.toString()
        params["pageNum"] = pageNum.toString()
        params["size"] = size.toString()
        // The ?. chain means that if params() or build() returns null, no request is made and the
        // callback never fires.
        OkHttpUtils.get().url(API.RECOMMEND_RANK_ITEM_LIST).params(params)
            ?.build()?.execute(CategoryOfRankCallback(callback))
    }

    /**
     * Blocking POST that returns the parsed DataResult<TcApiSign>, with srcStr as the only field.
     */
    fun getAsrSign(srcStr: String): DataResult<TcApiSign>? {
        val params = TreeMap<String, String>()
        params["srcStr"] = srcStr
        val timestamp = System.currentTimeMillis().toString()
        val responseBody = OkHttpUtils.postString().url(API.ASR_SIGN).addHeader("Client-time", timestamp)
            .content(params.toAESCBCString(timestamp))
            .mediaType(MediaTypeJson).build().execute()
        return TryCatchGson().fromJson(
            responseBody,
            object : TypeToken<DataResult<TcApiSign>>() {}.type
        )
    }

    fun submitDownLog(
        entityId: Long?,
        playLogType: Int?,
        entitySonId: Long?,
        section: Int?
    ) {
        // If any of the three ids is null, the method returns without sending anything. section
        // alone is optional.
        if (entityId == null || playLogType == null || entitySonId == null) {
            return
        }
        // The same timestamp serves as the localTime field, the Client-time header and the
        // toAESCBCString argument.
        val timestamp = System.currentTimeMillis().toString()
        val params = TreeMap<String, Any>()
        params["localTime"] = timestamp
        // playLogType 1 gives "BookPlay", and every other value, for example 2, gives "SnsPlay".
        params["playLogType"] =
            if (playLogType == 1) "BookPlay" else "SnsPlay"
        params["opType"] = "down"
        params["entityId"] = entityId.toString()
        params["entitySonId"] = entitySonId.toString()
        // Inside apply, toString() refers to section, so the section number is added as a string
        // only when it is non-null.
        section?.apply {
            params["section"] = toString()
        }
        // SubmitDownLogCallback gets no caller callback, so the result never reaches the caller.
        OkHttpUtils.postString().url(API.PLAY_AND_DOWN).addHeader("Client-time", timestamp)
            .content(params.toAESCBCString(timestamp))
            .mediaType(MediaTypeJson).build().execute(SubmitDownLogCallback())
    }
}
