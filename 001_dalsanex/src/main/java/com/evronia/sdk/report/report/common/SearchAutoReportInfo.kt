package com.evronia.sdk.report.report.common

import com.evronia.sdk.report.model.BaseModel

/**
 * As a data class, equals and hashCode compare every constructor field, including the untyped any
 * entity.
 */
data class SearchAutoReportInfo(
    val any: Any, //列表数据实体
    val identifier: Int? = null,  //上报需要的业务
    val lastPageId: String?, // 上级页面的pageid
    val position: Int?,// 当前item在当前模块的位置, 从0开始
    val searchKey: String?,//搜索词
    val traceId: String?,// traceId
    val overallPos: Int?,//所有列表中的位置，如果列表是二维的，就是列表从左到右，从上到下依次数的位置，从0开始
    val elementVal: Long? = null, //当前点击的元素内容所属(老植入逻辑)，如老植入中的ct，album 等
    val name: String? = null, //当前点击的元素的内容属性名称，如老植入中的t
    val pt: Int = -1,//内容类型
    val algorithm: String?, // 内容的算法名称
    val searchMode: Int? = null, // 搜索模式：0-自动上报，1-搜索发起， 2-搜索页投放
    val eagleTf: String?, // 点击的内容项控制字段，透传给服端透传方传回来
) :
    BaseModel() {
    companion object {
        /**
         * Fixed version id for Java serialization; changing it stops earlier serialized instances
         * from being read back.
         */
        private const val serialVersionUID = -12943508923561245L
    }
}
