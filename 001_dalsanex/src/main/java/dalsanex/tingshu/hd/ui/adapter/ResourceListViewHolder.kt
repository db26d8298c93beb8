/*
 * Holds one CustomAlbumView row and binds ItemAlbumListShortBinding to that view lazily, on first
 * access, once per holder.
 */
package dalsanex.tingshu.hd.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import dalsanex.tingshu.hd.databinding.ItemAlbumListShortBinding
import dalsanex.tingshu.hd.ui.discover.view.CustomAlbumView

class ResourceListViewHolder(internal var albumView: CustomAlbumView) : RecyclerView.ViewHolder(albumView) {
    val viewBinding: ItemAlbumListShortBinding by lazy {
        ItemAlbumListShortBinding.bind(albumView)
    }
}
