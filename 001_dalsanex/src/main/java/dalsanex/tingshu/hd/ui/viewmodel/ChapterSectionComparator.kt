/*
 * Orders download records ascending by chapterSection; through compareValues, a null section sorts
 * before any value.
 */
package dalsanex.tingshu.hd.ui.viewmodel

import dalsanex.tingshu.hd.model.DownloadInfo

class ChapterSectionComparator : Comparator<DownloadInfo> {
    override fun compare(a: DownloadInfo, b: DownloadInfo): Int = compareValues(
        a.chapterSection,
        b.chapterSection
    )
}
