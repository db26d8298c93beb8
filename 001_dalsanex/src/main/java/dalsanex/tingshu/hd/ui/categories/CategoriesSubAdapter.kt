/*
 * Binds album rows for a category list and keeps each row's play/pause button in step with the
 * OpenSDK player. The adapter holds a snapshot of the player state and the current album id.
 * refreshPlayState reloads that snapshot before redrawing rows, so the icons reflect the player
 * only after it is called. Icon updates go through notifyItemChanged with a Bundle payload, and
 * onBindViewHolder answers it by rebinding just the play button instead of the whole row.
 */
package dalsanex.tingshu.hd.ui.categories

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evronia.sdk.base.report.constant.PlayerState
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.ItemAlbumListShortBinding
import dalsanex.tingshu.hd.ui.adapter.ResourceListViewHolder
import dalsanex.tingshu.hd.ui.discover.view.CustomAlbumView
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.utils.PlayerHelper
import dalsanex.tingshu.hd.utils.RouterHelper
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.tencent.qqlive.module.videoreport.collect.EventCollector

/**
 * For Categories 专辑列表Adapter
 */
class CategoriesSubAdapter: BaseSimpleRecyclerAdapter<AlbumDetail>() {
    /**
     * This and currentAlbumId are snapshots taken when the adapter is created; currentAlbumId is
     * -1 when no chapter is loaded.
     */
    private var playState: Int = OpenSDK.playApi().playState
    private var currentAlbumId = OpenSDK.playApi().currentChapterInfo?.albumId ?: -1
    /**
     * Row last marked by refreshSelection, whose icon is redrawn when the selection moves.
     */
    private var selectedIndex: Int = 0

    /**
     * Redraws the old row and the new row, then stores the new position. For example, with
     * selectedIndex 3 and position 5, rows 3 and 5 rebind and selectedIndex becomes 5. With null,
     * only the old row is redrawn and selectedIndex stays the same.
     */
    fun refreshSelection(position: Int?) {
        val payload = Bundle().apply {
            putInt("changed_part", ChangedPart.PLAY_STATE.value)
        }

        val itemCount = items.count();
        // The range check skips the old index once the list has shrunk below it.
        if (selectedIndex in 0..<itemCount) {
            notifyItemChanged(selectedIndex, payload)
        }
        position?.let {
            notifyItemChanged(it, payload)
            selectedIndex = it
        }
    }

    fun refreshPlayState() {
        playState = OpenSDK.playApi().playState
        // If no chapter is loaded, only playState is updated and no row is redrawn.
        OpenSDK.playApi().currentChapterInfo?.let { chapter ->
            currentAlbumId = chapter.albumId
            // 取最后一个与当前播放专辑相同的位置
            var index: Int? = null
            items.forEachIndexed { i, album ->
                if (album?.albumId == currentAlbumId) {
                    index = i
                }
            }
            // index stays null when no item matches, so only the previously selected row is
            // redrawn.
            refreshSelection(index)
        }
    }

    /**
     * playState is not changed here, so the redrawn icon uses the stored state until
     * refreshPlayState runs.
     */
    fun pauseAt(position: Int) {
        refreshSelection(position);
        OpenSDK.playApi().pause()
    }

    fun playAt(position: Int) {
        refreshSelection(position)
        // 点击即停止当前播放
        OpenSDK.playApi().pause()
        // position must be a valid index into items.
        PlayerHelper.playAlbum(items[position].albumId, items[position].entityType)
    }

    private fun bindPlayIcon(binding: ItemAlbumListShortBinding, position: Int) {
        // Only the current album's row shows pause while playing; every other row shows play
        // and starts playback.
        if (items[position].albumId == currentAlbumId) {
            if (playState == PlayerState.PLAYER_PLAY) {                                       // playing
                binding.playState.setImageResource(R.drawable.ic_pause)
                // The listener keeps the position captured at bind time.
                binding.playState.setOnClickListener {
                    EventCollector.getInstance().onViewClickedBefore(it)
                    pauseAt(position)
                    EventCollector.getInstance().onViewClicked(it)
                }
            } else {
                binding.playState.setImageResource(R.drawable.ic_play)
                binding.playState.setOnClickListener {
                    EventCollector.getInstance().onViewClickedBefore(it)
                    playAt(position)
                    EventCollector.getInstance().onViewClicked(it)
                }
            }
        } else {
            binding.playState.setImageResource(R.drawable.ic_play)
            binding.playState.setOnClickListener {
                EventCollector.getInstance().onViewClickedBefore(it)
                playAt(position)
                EventCollector.getInstance().onViewClicked(it)
            }
        }
    }

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder) {
        if (this is ResourceListViewHolder) {
            // Entries are read with ?., so a null entry leaves a null title text.
            albumView.setCover(viewBinding.root.context, items[position]?.coverUrl ?: "")
            viewBinding.title.text = items[position]?.name
            viewBinding.root.setOnClickListener {
                // 跳转到album详情
                EventCollector.getInstance().onViewClickedBefore(it)
                items[position]?.let { album->
                    RouterHelper.goToDetailPage(album.albumId, album.entityType)
                }
                EventCollector.getInstance().onViewClicked(it)
            }

            bindPlayIcon(viewBinding, position)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // Empty payloads mean a full bind through super; otherwise only the first payload is
        // examined.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val bundle = payloads[0] as? Bundle
            if (holder is ResourceListViewHolder) {
                if (bundle?.getInt("changed_part") == ChangedPart.PLAY_STATE.value) {
                    bindPlayIcon(holder.viewBinding, position)
                }
            }
        }
        // Reported to EventCollector for both full and partial binds.
        EventCollector.getInstance().onRecyclerBindViewHolder(holder, position, payloads, getItemId(position))
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row is a CustomAlbumView wrapped in ResourceListViewHolder, which both bind paths
        // check for.
        val itemView = CustomAlbumView(parent.context, null)
        return ResourceListViewHolder(itemView)
    }

    companion object {
        /**
         * value is what gets stored under changed_part in the payload Bundle.
         */
        enum class ChangedPart(val value: Int) {
            PLAY_STATE(0);
        }
    }
}
