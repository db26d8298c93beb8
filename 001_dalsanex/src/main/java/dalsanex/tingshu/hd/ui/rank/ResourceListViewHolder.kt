package dalsanex.tingshu.hd.ui.rank

import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.databinding.ItemAlbumListLongBinding

/**
 * 长型 资源列表 Holder
 */
class ResourceListViewHolder(var binding: ItemAlbumListLongBinding) :
    RecyclerView.ViewHolder(binding.root)
