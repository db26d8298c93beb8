/*
 * Binds a list of album details into RecyclerView rows, each a CustomAlbumView showing a cover, a
 * title and a play or pause icon. The icon depends on whether the player's current chapter belongs
 * to the row's album. A full bind fills the whole row. A payload bind reads a Bundle and either
 * refreshes only the icon or rebinds the row through bindAlbumView. The click handlers in the
 * companion wrap each action in EventCollector before and after calls, and either open the detail
 * page or drive OpenSDK playback.
 */
package dalsanex.tingshu.hd.ui.discover.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evronia.sdk.base.report.constant.PlayerState
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.ui.adapter.ResourceListViewHolder
import dalsanex.tingshu.hd.ui.discover.view.CustomAlbumView
import dalsanex.tingshu.hd.utils.PlayerHelper
import dalsanex.tingshu.hd.utils.RouterHelper
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.tencent.qqlive.module.videoreport.collect.EventCollector

class DiscoverAlbumListAdapter(private val albumList: List<AlbumDetail>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // The view is built in code with null attributes and then wrapped in a
        // ResourceListViewHolder, so every holder this adapter creates takes the typed branch in
        // both bind methods.
        val customAlbumView = CustomAlbumView(context, null)
        return ResourceListViewHolder(customAlbumView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ResourceListViewHolder) {
            val albumView = holder.albumView
            val context = holder.viewBinding.root.context
            val cover: String? = albumList[position].coverUrl
            // A null cover is passed on as an empty string, so setCover runs on every full bind;
            // bindAlbumView instead skips the call.
            albumView.setCover(context, cover ?: "")
            val viewBinding = holder.viewBinding

            viewBinding.title.text = albumList[position].name
            viewBinding.root
                .setOnClickListener { v: View -> onItemClick(this, position, v) }

            updatePlayIcon(albumList[position], holder.albumView)
        }
        // This runs for every holder, whether or not it is a ResourceListViewHolder.
        EventCollector.getInstance().onRecyclerBindViewHolder(holder, position, getItemId(position))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            // RecyclerView's default payload bind calls the two-argument onBindViewHolder, so an
            // empty payload list gets the full bind above.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read. Anything that is not a Bundle gives a null
            // changedPart, which falls through to a full rebind through bindAlbumView. A Bundle
            // without the key returns 0 from getInt.
            val bundle = payloads.getOrNull(0) as? Bundle
            val changedPart: Int? = bundle?.getInt("changed_part")

            if (holder is ResourceListViewHolder) {
                if (changedPart == DiscoverAdapter.Companion.ChangedPart.PLAY_STATE.value) {
                    updatePlayIcon(albumList[position], holder.albumView)
                } else {
                    val context = holder.viewBinding.root.context
                    bindAlbumView(context, albumList[position], holder.albumView)
                }
            }
        }

        EventCollector.getInstance().onRecyclerBindViewHolder(holder, position, payloads, getItemId(position))
    }

    override fun getItemCount(): Int {
        return albumList.size
    }

    /**
     * The view is made visible here. A null cover or name leaves whatever the recycled view
     * already showed, and a click on the card opens the album's detail page.
     */
    fun bindAlbumView(context: Context, albumDetail: AlbumDetail, customAlbumView: CustomAlbumView) {
        customAlbumView.visibility = View.VISIBLE
        val cover: String? = albumDetail.coverUrl
        if (cover != null) {
            customAlbumView.setCover(context, cover)
        }
        val name: String? = albumDetail.name
        if (name != null) {
            customAlbumView.setTitle(name)
        }
        updatePlayIcon(albumDetail, customAlbumView)
        customAlbumView.setOnClickListener { v: View? -> onAlbumCardClick(albumDetail, v) }
    }

    /**
     * The pause icon is shown only when the current chapter's albumId equals this album's and the
     * player state is PLAYER_PLAY. No chapter, another album or any other state all give the play
     * icon.
     */
    fun updatePlayIcon(albumDetail: AlbumDetail, albumView: CustomAlbumView) {
        val currentChapterInfo: ChapterInfo? = OpenSDK.playApi().currentChapterInfo
        if (currentChapterInfo != null && currentChapterInfo.albumId == albumDetail.albumId) {
            if (OpenSDK.playApi().getPlayState() == PlayerState.PLAYER_PLAY) {
                albumView.setPlayIcon(R.drawable.ic_selector_media_pause)
            } else {
                albumView.setPlayIcon(R.drawable.ic_selector_media_play)
            }
        } else {
            albumView.setPlayIcon(R.drawable.ic_selector_media_play)
        }
        albumView.setOnClickListener { v: View? -> onAlbumPlayCardClick(albumDetail, v) }
        val playMediaButton = albumView.findViewById<ImageView>(R.id.play_media_button)
        // The lambda captures the chapter read at bind time, so the play button acts on that
        // snapshot until the row is bound again.
        playMediaButton.setOnClickListener { v: View? -> onPlayButtonClick(currentChapterInfo, albumDetail, v) }
    }

    companion object {
        fun onAlbumCardClick(
            albumDetail: AlbumDetail,
            v: View?
        ) {
            // Each handler brackets its action between onViewClickedBefore and onViewClicked, in
            // that order.
            EventCollector.getInstance().onViewClickedBefore(v)
            RouterHelper.goToDetailPage(albumDetail.albumId, albumDetail.entityType)
            EventCollector.getInstance().onViewClicked(v)
        }

        fun onAlbumPlayCardClick(
            albumDetail: AlbumDetail,
            v: View?
        ) {
            EventCollector.getInstance().onViewClickedBefore(v)
            RouterHelper.goToDetailPage(albumDetail.albumId, albumDetail.entityType)
            EventCollector.getInstance().onViewClicked(v)
        }

        fun onPlayButtonClick(
            currentChapterInfo: ChapterInfo?,
            albumDetail: AlbumDetail,
            v: View?
        ) {
            EventCollector.getInstance().onViewClickedBefore(v)
            // For the album that is already current, playOrPause toggles playback. Otherwise the
            // player is paused first, then this album is started through PlayerHelper with
            // goPlayerPage = false.
            if (currentChapterInfo != null && currentChapterInfo.albumId == albumDetail.albumId) {
                OpenSDK.playApi().playOrPause()
            } else {
                OpenSDK.playApi().pause()
                PlayerHelper.playAlbum(albumDetail.albumId, albumDetail.entityType, goPlayerPage = false)
            }
            EventCollector.getInstance().onViewClicked(v)
        }

        fun onItemClick(
            adapter: DiscoverAlbumListAdapter,
            position: Int,
            v: View?
        ) {
            EventCollector.getInstance().onViewClickedBefore(v)

            // The position is the one captured when the row was bound; the list is read by that
            // index at click time.
            RouterHelper.goToDetailPage(adapter.albumList[position].albumId, adapter.albumList[position].entityType)

            EventCollector.getInstance().onViewClicked(v)
        }
    }
}
