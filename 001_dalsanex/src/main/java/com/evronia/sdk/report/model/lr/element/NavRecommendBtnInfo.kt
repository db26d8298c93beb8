/*
 * Report model holding an object, a load position and an optional value string.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class NavRecommendBtnInfo @JvmOverloads constructor(
    val any: Any?,
    val position: Int, //加载位置 0.经典听 1.每日推荐 2.其它
    val lr_element_val: String? = null,
) : BaseModel() {

    companion object {
        private const val serialVersionUID = -1672929L
    }
}
