package com.evronia.sdk.report.model.tme.custom

import com.evronia.sdk.report.model.BaseModel

/**
 * 1.1.1搜索入口	sResource	当前搜索框关联的搜索按钮来源	String
 * 1.1.2 触发场景	sSearchWord	搜索候选词	String
 * 1.1.3 触发场景 ET_SEARCH_RESULT 结果： 1正常返回结果；2被后台屏蔽；3结果为空；10接口返回错误
 * 1.1.4 ET_SEARCH_SOURCE	搜索来源	1 搜索历史、2 快捷搜索、3 联想词直接搜、4搜索联想词选择、5TP语音搜索、6推荐词搜、7VFP、8Query Rewrit
 * 1.1.5 ET_SEARCH_TYPE	搜索场景	0 普通搜索、1 听一听搜索（调用ai车展接口）
 * 1.1.6 S_SESSION_ID	本次会话ID	否	每次从打开搜索前端页开始计数，每点击搜索词或删除3个历史词累加1
 * 1.1.7 搜索overal_trace_id	否	每次搜索从0开始计数，点击搜索按钮累加1
 * 1.1.8 搜索page_seq	页码	否	默认0，若进入只有1页的tab，上报slot-1，其余从真实页码开始
 * 1.1.10 搜索触发时拿到的srcPageName
 * 1.1.11 search_trace_id	当前搜索页面的搜索ID	否	每次搜索从0开始计数，点击搜索按钮累加1
 * 1.1.12 trigger_event	触发事件
 * @param: searchEntrance Int 当前搜索框关联的搜索按钮来源 1:搜索首页,2:乐库,3:收藏详情,4:推荐详情,5:艾斯测试bug &未启用;
 * @param: searchKey String,搜索词
 * @param: searchStatus Int,  0.正常returnResult,返回结果;1.后台屏蔽;2.结果为空;3.接口返回错误;4.无网络,网络连接失败;
 * @param: searchFrom Int,   1,搜索历史; 2,快捷搜索; 3,联想直接词搜; 4,搜索联想词选择; 5,VP语音搜索; 6,推荐词搜搜; 7,VFP; 8,QRW;
 * @param: searchEntranceType Int,   0,普通搜索; 1,听一听搜索(调用艾斯车展接口)
 * @param: searchId String?,  本次会话id
 * @see:  id => {id}-{搜索次数},
 * @param: overallTraceId 每次搜索从0开始计数，点击搜索按钮累加1;
 * @param: pageId 页面Id
 * @param: lastPageId 上一个页面id
 * @param: autoSearch Int,   自动搜索 0 非自动搜索;1 自动搜索，历史自动搜索；
 * @param: searchOrigin  自动搜索 1,过滤;2,手动逃出过滤;3,勾选不提示下次正常搜索；
 * @param: requestTime Long 对接aiSdk的接口请求时长(us)；
 * @param: requestFailedStatus  0.无单；1.调用成功且有结果；2.调用成功没结果（屏蔽情况）；3.调用失败;
 * @param: requestFailInfo  这个错误信息的传递，加在搜索结果页赋值
 * @param: requestCntInfo 对接aiSdk的接口请求次数；
 * @param: pageNum  页码数；//默认0，若进入只有1页的tab;加传递srcPageName.搜索页面传入（暂无）
 * @param: pageSize 每页显示数量；
 * @param: searchMode  搜索模式；0,搜索联想；1,发现跳转搜索；2,点击搜索按钮搜索
 * @param: searchUniqId 每次搜索id，从0开始，点击搜索或者跳转新的搜索词时+1
 * @param: srcTitle 上次搜索页面的标题信息
 * @param: recommendType 0,算法推荐推荐词；1,手删搜索历史后会有推荐词；
 */
data class SearchReportInfo(
    val searchEntrance: Int,
    val searchKey: String?,
    val searchStatus: Int,
    val searchFrom: Int,
    val searchEntranceType: Int,
    val searchId: String?,
    val overallTraceId: String? = null,
    val pageId: String? = null,
    val lastPageId: String? = null,
    val listSearchKeyTraceId: String? = null,
    val autoSearch: Int,
    val searchOrigin: Int,
    val requestTime: Long,
    val requestFailedStatus: Int,
    val requestFailInfo: String? = null,
    val requestCntInfo: String? = null,
    val pageNum: Int,
    val pageSize: Int,
    val searchMode: Int?,
    val searchUniqId: String? = null,
    val srcTitle: String? = null,
    val recommendType: String? = null
) : BaseModel() {
    /**
     * Const members here compile to static fields of SearchReportInfo, which is where Java
     * serialization looks for serialVersionUID.
     */
    companion object {
        /**
         * Kept equal to the other report models. A change stops earlier serialized data from
         * loading.
         */
        private const val serialVersionUID = -26603L
        /**
         * Values for searchMode: 2 is a search-button click and 1 is a jump from discovery. 0,
         * association, has no constant here.
         */
        const val SEARCH_MODE_SEARCH = 2
        const val SEARCH_MODE_JUMP = 1
        /**
         * Codes for recommendType: 1 comes after manually deleting search history, and 0 is an
         * algorithm recommendation. recommendType is String?, so these Int codes must be converted
         * to text.
         */
        const val SEARCH_RECOMMEND_PERSON = 1
        const val SEARCH_RECOMMEND_ALG = 0
    }
}
