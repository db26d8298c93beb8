/*
 * Produces a new ChapterPayChecker on every call, for use wherever a no-argument producer is
 * expected.
 */
package dalsanex.tingshu.hd.ui.player

import dalsanex.tingshu.hd.utils.ChapterPayChecker

object ChapterPayStatusHelperFactory : () -> ChapterPayChecker {
    override fun invoke(): ChapterPayChecker {
        return ChapterPayChecker()
    }
}
