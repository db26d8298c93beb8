package com.evronia.sdk.base.player

/**
 * @Description: 实体资源类型
 */
object EntityType {

    /**
     * These are the same codes that ChapterInfo.entityType carries.
     */
    const val TYPE_BOOK = 1             // 有声书
    const val TYPE_PROGRAM = 2          // 广播剧
}
