/*
 * Declares one reporting callback per search-page action, each taking a model that describes it;
 * an instance is set and read back through setSearchTmeReport and getSearchTmeReport of the common
 * report interface. The record callbacks accept a null model, while the entrance, watch-more,
 * author, announcer, series, folder and rank callbacks require one.
 */
package com.evronia.sdk.report.report.common

import com.evronia.sdk.report.model.common.SearchFastEntranceInfo
import com.evronia.sdk.report.model.common.SearchRecordInfo
import com.evronia.sdk.report.model.common.SearchWatchMoreInfo

interface ISearchTmeReport  {
    fun fastEntrance(model: SearchFastEntranceInfo)

    fun watchAllRank(model: SearchWatchMoreInfo)

    /**点击收起推荐搜索记录按钮上报<br></br>
     */
    fun recordCloseReport(model: SearchRecordInfo?)

    /**点击展开搜索记录按钮上报<br></br>
     */
    fun recordOpenReport( model: SearchRecordInfo?)

    /**
     * 搜索历史记录item删除上报<br></br>
     */
    fun recordItemDelete(model: SearchRecordInfo?)

    /**
     * 搜索历史记录一键删除上报<br></br>
     */
    fun recordAllDelete(model: SearchRecordInfo?)

    /**
     * Takes the same nullable record model as the other record delete callbacks.
     */
    fun recordTransDelete(model: SearchRecordInfo?)

    /**
     * 作者上报<br></br>
     */
    fun authorReport(model: SearchAutoReportInfo)

    /**
     * 查看更多排行<br></br>
     */
    fun watchMoreButton(model: SearchWatchMoreInfo)

    /**
     * 主播上报<br></br>
     */
    fun announcerReport(model: SearchAutoReportInfo)

    fun seriesReport(model: SearchAutoReportInfo)

    fun folderReport(model: SearchAutoReportInfo)

    /**
     *skipSrcId=-1 搜索的cartegory item点击上报<br></br>
     */
    fun rankReport(model: SearchAutoRankReportInfo)
}
