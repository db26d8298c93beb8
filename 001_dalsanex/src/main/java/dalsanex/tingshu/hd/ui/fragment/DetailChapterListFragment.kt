/*
 * Adapts the chapter list to the album detail page. It reads album detail and price from the
 * shared albumDetailVm, and writes the adapter's current chapters back into the page parameters
 * whenever they change.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import com.evronia.sdk.model.payment.CommodityPrice
import com.evronia.sdk.model.resource.album.AlbumDetail

class DetailChapterListFragment : ChapterListFragment() {

    companion object {
        fun newInstance(albumId: Long, entityType: Int): DetailChapterListFragment = DetailChapterListFragment().apply {
            arguments = Bundle().apply {
                putLong("album_id", albumId)
                putInt("entity_type", entityType)
            }
        }
    }

    override fun onChaptersUpdated() {
        // Nothing is stored when pageParam holds no value.
        albumDetailVm.pageParam.value?.chapterList = getAdapter()?.items
    }

    override fun getAlbumDetail(): AlbumDetail? = albumDetailVm.albumDetail.value

    override fun getCommodityPrice(): CommodityPrice? = albumDetailVm.commodityPrice.value
}
