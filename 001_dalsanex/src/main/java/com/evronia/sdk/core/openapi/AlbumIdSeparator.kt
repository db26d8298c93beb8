/*
 * Maps every album ID to a comma string, ignoring its value.
 */
package com.evronia.sdk.core.openapi

/**
 * 专辑ID拼接用的转换函数，每个ID都映射为逗号
 */
internal object AlbumIdSeparator : (Long) -> CharSequence {
    override fun invoke(it: Long): CharSequence = ","
}
