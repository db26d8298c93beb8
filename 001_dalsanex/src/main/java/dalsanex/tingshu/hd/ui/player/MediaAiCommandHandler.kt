/*
 * Maps integer codes to media-AI view model actions. Code -103 adds an urge for the chapter now in
 * the player, code -101 sets urge status 5, and all other codes are ignored.
 */
package dalsanex.tingshu.hd.ui.player

class MediaAiCommandHandler(private val fragment: PlayerFragment) : (Int) -> Unit {
    override fun invoke(code: Int) {
        when (code) {
            -103 -> {
                // Nothing is added when no chapter is loaded.
                fragment.playViewModel.chapterInfo.value?.apply {
                    fragment.mediaAiViewModel.addUrged(this)
                }
            }
            -101 -> {
                fragment.mediaAiViewModel.setUrgeStatus(5)
            }
        }
    }


}
