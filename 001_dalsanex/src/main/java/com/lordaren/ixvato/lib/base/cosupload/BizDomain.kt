package com.lordaren.ixvato.lib.base.cosupload

/**
 * Business area a large uploaded file belongs to.
 */
enum class BizDomain {
    OOM
}
