/*
 * Maps a chapter number to its 1-based page of 50, counted from the front in default order and
 * from the back otherwise.
 */
package com.evronia.sdk.core.utils

object ChapterUtils {

    const val PAGE_SIZE: Int = 50

    /**
     * 章节正序
     */
    const val CHAPTER_DEFAULT_SORT = 0

    fun getPageNum(
        currChapter: Int,
        chapterIdxOrder: Int,
        totalCount: Int
    ): Int {
        // Chapter 120 of 200 gives 119/50+1 = 3 in ascending order and 80/50+1 = 2 in descending
        // order.
        return when {
            currChapter <= 0 || totalCount <= PAGE_SIZE || currChapter > totalCount -> {
                1
            }
            chapterIdxOrder == CHAPTER_DEFAULT_SORT -> {
                (currChapter - 1) / PAGE_SIZE + 1
            }
            else -> {
                (totalCount - currChapter) / PAGE_SIZE + 1
            }
        }
    }
}
