/*
 * Creates the chapter list shown inside the player dialog and picks the subclass from the current
 * media item's dataType. It fills in the ChapterListFragment hooks: auto-play is off, the
 * free-listen flag comes from the arguments, and the album detail and commodity price are read
 * from albumDetailVm. Chapter updates need no handling here.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.model.payment.CommodityPrice
import com.evronia.sdk.model.resource.album.AlbumDetail

// 播放页的章节列表
class PlayerChapterListFragment : ChapterListFragment() {
    companion object {
        fun newInstance(
            albumId: Long,
            entityType: Int,
            fromPlayerPage: Boolean,
        ): ChapterListFragment {
            // A missing current item counts as dataType 1. Only dataType 2 selects the downloaded
            // variant.
            val fragment = if (when (OpenSDK.playApi().currentMediaItem?.dataType ?: 1) {
                    2 -> true
                    else -> false
                }
            ) {
                PlayerDownloadedChapterListFragment()
            } else {
                PlayerChapterListFragment()
            }
            fragment.arguments = Bundle().apply {
                putLong("album_id", albumId)
                putInt("entity_type", entityType)
                putBoolean("from_player_page", fromPlayerPage)
            }
            return fragment
        }
    }

    override fun shouldAutoPlay(): Boolean {
        return false
    }

    override fun isFreeListen(): Boolean {
        // A missing key gives false, and null arguments give true.
        return arguments?.getBoolean("from_player_page", false) ?: true
    }

    override fun getAlbumDetail(): AlbumDetail? = albumDetailVm.albumDetail.value

    override fun getCommodityPrice(): CommodityPrice? = albumDetailVm.commodityPrice.value

    override fun onChaptersUpdated() {
        // 此页面无需处理
    }
}
