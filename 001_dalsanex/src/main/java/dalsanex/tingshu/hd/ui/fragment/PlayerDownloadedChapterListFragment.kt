/*
 * Uses the same player-dialog hooks as PlayerChapterListFragment, but loads the currently playing
 * chapters through chapterListVm. It also treats every completed load as a non-refresh.
 */
package dalsanex.tingshu.hd.ui.fragment

import com.evronia.sdk.model.payment.CommodityPrice
import com.evronia.sdk.model.resource.album.AlbumDetail

class PlayerDownloadedChapterListFragment : ChapterListFragment() {

    override fun shouldAutoPlay(): Boolean {
        return false
    }

    override fun isFreeListen(): Boolean {
        return arguments?.getBoolean("from_player_page", false) ?: true
    }

    override fun getAlbumDetail(): AlbumDetail? = albumDetailVm.albumDetail.value

    override fun getCommodityPrice(): CommodityPrice? = albumDetailVm.commodityPrice.value

    override fun onChaptersUpdated() {
        // 此页面无需处理
    }

    /**
     * isRefresh is ignored, so every load fetches the playing chapters for albumId and entityType.
     */
    override fun loadData(isRefresh: Boolean) {
        chapterListVm.loadPlayingChapters(
            albumId,
            entityType
        )
    }

    /**
     * Always passes false to the base class, whatever the caller reported.
     */
    override fun refreshDone(isRefresh: Boolean) {
        super.refreshDone(false)
    }

}
