/*
 * Mutable page of modules where list starts null and totalCount starts at zero but accepts null.
 */
package com.evronia.sdk.model.recommend.discover

import java.io.Serializable

class ModuleDataBeansWrapper():Serializable {
    var list: List<ModuleDataBean>? = null
    var totalCount: Int? = 0
    
    companion object {
        private const val serialVersionUID = 15743051712866999L
    }
}
