/*
 * Shows the downloaded tracks of one album. It reads a DownloadedResult from the fragment
 * arguments, fills a header with the album's cover, name and section count, and lists the album's
 * download entries in a DownloadedDetailAdapter. Rows flow from detailViewModel's LiveData into
 * the adapter. Any emission from the activity-scoped wrapViewModel triggers a fresh query by
 * albumId, and every deletion reports back to that shared model through notifyDownloadedChanged. A
 * play-state listener redraws the rows while the view exists, and once the list is empty the
 * fragment navigates back.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import dalsanex.tingshu.hd.MainActivity
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.FragmentAlbumDownloadedDetailBinding
import dalsanex.tingshu.hd.model.DownloadedResult
import dalsanex.tingshu.hd.ui.adapter.DownloadedDetailAdapter
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.ui.viewmodel.DownloadedDetailViewModel
import dalsanex.tingshu.hd.ui.viewmodel.DownloadedWrapViewModel
import dalsanex.tingshu.hd.utils.RouterHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.PlayStateCallback

import v2.FloatWindow

class DownloadedDetailFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; touching it before then throws, since it is lateinit.
     */
    private lateinit var detailBinding: FragmentAlbumDownloadedDetailBinding
    /**
     * Stays null when the "data" argument is missing or is not a DownloadedResult.
     */
    private var result: DownloadedResult? = null
    /**
     * Falls back to 0 when result is null, and that 0 is still passed to every queryDownloadInfos
     * call.
     */
    private var albumId: Long = 0L

    /**
     * Activity-scoped, so this fragment and others in the same activity share one instance; its
     * LiveData is the change signal between them.
     */
    private val wrapViewModel by activityViewModels<DownloadedWrapViewModel>()
    private val detailViewModel: DownloadedDetailViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewBinding = FragmentAlbumDownloadedDetailBinding.inflate(inflater, container, false)
        detailBinding = viewBinding
        // Must run before initView, because initView returns early while result is null.
        readArguments()
        applyPadding()
        initView()
        return detailBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener registered with this fragment as key in observeData, so callbacks
        // stop touching a destroyed binding.
        OpenSDK.playApi().unRegisterPlayStateListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    private fun readArguments() {
        // The safe cast yields null on a wrong type instead of throwing.
        result = (arguments?.getSerializable("data") as? DownloadedResult)
        albumId = result?.albumId ?: 0L
    }

    private fun observeData() {
        // The adapter is attached in initView only when result exists; without it this observer
        // returns before showing anything.
        detailViewModel.getDownloadInfos().observe(viewLifecycleOwner) { downloadInfos ->
            val adapter = detailBinding.recyclerView.adapter as? DownloadedDetailAdapter ?: return@observe
            adapter.items = downloadInfos
            updateTitle()
        }

        // The emitted value is ignored; each emission only triggers a requery of this album's
        // entries.
        wrapViewModel.downloadInfoLiveData.observe(viewLifecycleOwner) {
            detailViewModel.queryDownloadInfos(albumId)
        }

        OpenSDK.playApi().registerPlayStateListener(this, object : PlayStateCallback {
            override fun onPlaybackStateChanged() {
                // Redraws every row so that play-state indicators follow the player.
                detailBinding.recyclerView.adapter?.notifyDataSetChanged()
            }
        })

        // Initial load, needed because wrapViewModel may not have emitted yet.
        detailViewModel.queryDownloadInfos(albumId)
    }

    private fun applyPadding() {
        detailBinding.root.apply {
            // Start padding is dimen_21 in portrait and 0 in landscape; end padding is dimen_21 in
            // both.
            val paddingStart = if (ScreenUtils.isPortrait(requireContext())) {
                requireContext().resources.getDimensionPixelSize(R.dimen.dimen_21)
            } else {
                0
            }
            setPadding(
                paddingStart,
                paddingTop,
                requireContext().resources.getDimensionPixelSize(R.dimen.dimen_21),
                paddingBottom
            )
        }
    }

    private fun initView() {
        // Without a result the header, list and delete button are never wired.
        val result = result ?: return
        detailBinding.headBinding.apply {
            detailBinding.headCollapsibleBinding.imageView.setOnClickListener {
                onBackClick(it)
            }
            val image = result.cover
            if (image != null) {
                val imageSize = root.context.resources.getDimensionPixelSize(R.dimen.dimen_downloaded_album_cover)
                // The cover is decoded at a fixed square size, then center-cropped and given
                // rounded corners.
                Glide.with(requireContext()).load(image).override(imageSize, imageSize)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(root.resources.getDimensionPixelSize(R.dimen.dimen_3))
                    ).into(imageView)
            }
            titleText.text = result.albumName
            // Shows the album's total section count, while the collapsible header shows how many
            // sections are downloaded.
            subtitleText.text = "共${result.sections}集"

            actionButton.setOnClickListener {
                onAlbumClick(result, it)
            }
        }

        detailBinding.recyclerView.apply {
            this.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

            val adapter = DownloadedDetailAdapter()
            adapter.footerEnabled = false
            adapter.clickCallback = { downloadInfo, _ ->

            }
            adapter.deleteCallback = { downloadInfo, _ ->
                detailViewModel.deleteSingle(adapter, downloadInfo) {
                    wrapViewModel.notifyDownloadedChanged()
                    updateTitle()
                    ToastUtils.showToastWithDuration("已删除下载文件", 2000)
                }
            }

            this.adapter = adapter
        }

        detailBinding.headCollapsibleBinding.apply {
            // Starts at 0 until the first query result arrives.
            subtitleText.text = formatTitle(0)
            layout.setOnClickListener {
                onDeleteClick(it)
            }
        }
    }

    private fun showDeleteConfirmDialog(confirmed: () -> Unit) {
        val layoutBinding =
            LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_notitle, null)

        layoutBinding.findViewById<TextView>(R.id.text).text = "确认删除所有下载文件吗"
        layoutBinding.findViewById<TextView>(R.id.cancel).text = "取消"
        layoutBinding.findViewById<TextView>(R.id.done).text = "确认"

        FloatWindow.with(requireActivity()).setContentView(layoutBinding)
            .setOutsideTouchable(false)
            .setBackgroundDimAmount(SettingsHelper.alphaOverlay)
            .setOnClickListener(R.id.cancel) { easyWindow, _: TextView ->
                easyWindow.cancel()
            }.setOnClickListener(R.id.done) { easyWindow, _: TextView ->
                easyWindow.cancel()
                confirmed.invoke()
            }.show()
    }

    private fun onDeleteClick(view: View) {
        showDeleteConfirmDialog {
            // The adapter is cast with as?, so a missing adapter passes null into deleteAll.
            detailViewModel.deleteAll(detailBinding.recyclerView.adapter as? DownloadedDetailAdapter) {
                wrapViewModel.notifyDownloadedChanged()
                updateTitle()
            }
        }
    }

    private fun onBackClick(view: View) {
        (requireActivity() as? MainActivity)?.onBackPressed()
    }

    private fun onAlbumClick(result: DownloadedResult, view: View) {
        // Uses the albumId field, which readArguments copied from result.albumId.
        RouterHelper.goToDetailPage(albumId, result.entityType)
    }

    private fun updateTitle() {
        detailBinding.headCollapsibleBinding.subtitleText.text =
            formatTitle((detailBinding.recyclerView.adapter as? DownloadedDetailAdapter)?.items?.size)

        val items = (detailBinding.recyclerView.adapter as? DownloadedDetailAdapter)?.items
        // Empty or missing items, for example after deleting the last entry, close this page.
        if (items.isNullOrEmpty()) {
            RouterHelper.navigateBack(activity)
        }
    }

    private fun formatTitle(size: Int?): String {
        // Formats a null size as 0.
        return "已下载${size ?: 0}集"
    }

    companion object Factory {
        fun newInstance(downloadedResult: DownloadedResult): DownloadedDetailFragment {
            return DownloadedDetailFragment().apply {
                arguments = Bundle().apply {
                    // The key matches the one readArguments reads.
                    putSerializable("data", downloadedResult)
                }
            }
        }
    }

}
