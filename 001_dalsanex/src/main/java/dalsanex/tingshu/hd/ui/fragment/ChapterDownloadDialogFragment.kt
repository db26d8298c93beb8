/*
 * Shows a dialog in which the user picks chapters of an album from a three-column grid and starts
 * downloading them. newInstance packs the section count, album id and entity type into the
 * arguments, and initData reads them back. The view model reports chapter status and download
 * events back through two observers. Each selection is kept twice, in item.isSelected and in
 * selectedChapters, and every tap handler updates both before it redraws the select-all icon, the
 * download button and the list. A download event clears the flag and closes the dialog.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.FragmentChapterDownloadBinding
import dalsanex.tingshu.hd.ui.adapter.MultipleChapterDownloadAdapter
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.ui.viewmodel.ChapterSelectDownloadViewModel
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.utils.ChapterSelectModel
import dalsanex.tingshu.hd.utils.RouterHelper
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.playerlib.base.NetUtil
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector

class ChapterDownloadDialogFragment : BaseDialogFragment() {
    /**
     * Set in onCreateView; initData, initView, the update helpers and fillDialogWindow all read
     * it, so none may run before the view is inflated.
     */
    private lateinit var binding: FragmentChapterDownloadBinding
    private var allSelected = false //是否全选状态
    private val viewModel: ChapterSelectDownloadViewModel by viewModels()

    private var albumId = 0L
    private var entityType = 0
    /**
     * Holds the same item objects the adapter shows, so a change to isSelected is seen by both
     * sides.
     */
    private val selectedChapters = ArrayList<ChapterSelectModel>()//已选中的章节
    private var downloading = false //是否正在下载

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChapterDownloadBinding.inflate(inflater, container, false)
        // Observers are registered here before initView sets the adapter; the chapters observer
        // checks the adapter for null instead of assuming it exists.
        initData()
        initView()
        val root = binding.root
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    private fun initData() {
        val sections = arguments?.getInt("sections") ?: 0
        albumId = arguments?.getLong("albumId") ?: 0L
        entityType = arguments?.getInt("entityType") ?: 0

        // A missing sections argument also reads as 0 and closes the dialog, but the rest of
        // initData still runs.
        if (sections == 0) {
            dismissAllowingStateLoss()
        }

        viewModel.chapters.observe(viewLifecycleOwner) { data ->
            val adapter = getChapterAdapter()
            if (adapter != null) {
                adapter.setItems(data)
                // The select-all header is shown only while at least one chapter is not fully
                // downloaded; when every chapter is complete, there is nothing left to select.
                binding.headerLayout.visibility = if (data.filter { !it.downloadCompleted }.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
        viewModel.downloadEvent.observe(viewLifecycleOwner) { onDownloadFinished(event = it) }

        //检查下载状态
        val chapters = ChapterSelectModel.parseSections(sections, 50, 0)
        // The status check should fill viewModel.chapters, which triggers the observer above and
        // loads the grid.
        viewModel.checkDownloadStatus(albumId, entityType, chapters)
    }

    private fun initView() {
        binding.playIcon.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            dismissAllowingStateLoss()
            EventCollector.getInstance().onViewClicked(view)
        }
        binding.list.layoutManager = GridLayoutManager(context, 3)
        binding.list.adapter = MultipleChapterDownloadAdapter()
        getChapterAdapter()?.also { adapter ->
            adapter.footerEnabled = false
            adapter.itemClickListener = { item, _ ->
                val itemSelected = item.isSelected
                item.isSelected = !itemSelected
                // A second tap on an item removes it and always clears select-all. An add sets
                // select-all only once the selection count equals the count of chapters not yet downloaded.
                val keyIndex = selectedChapters.indexOf(item)
                if (keyIndex != -1) {
                    selectedChapters.remove(item)
                    allSelected = false
                } else {
                    selectedChapters.add(item)
                    // Example: with 5 chapters, 2 of them downloaded, the third pick gives 3 == 3
                    // and select-all turns on. If getItems() is null, the comparison is against
                    // null and the result is false.
                    allSelected = selectedChapters.size == adapter.getItems()?.count { !it.downloadCompleted }
                }
                updateSelectAllIcon()
                updateDownloadButton()
                binding.list.adapter?.notifyDataSetChanged()
            }
        }
        val ivIcon = binding.deleteIcon
        ivIcon.setImageDrawable(SkinManager.getDrawable(ivIcon.context, R.drawable.player_chapter_unselect))
        binding.headerLayout.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            // Tapping the header flips the state; turning it off clears every non-downloaded item,
            // and turning it on selects them all again from scratch.
            allSelected = !allSelected
            selectedChapters.clear()
            getChapterAdapter()?.getItems()?.forEach { item ->
                if (!item.downloadCompleted) item.isSelected = allSelected
                if (!item.downloadCompleted && allSelected) selectedChapters.add(item)
            }
            // If every chapter is already downloaded, nothing is added, so select-all is reset
            // instead of showing a checked icon with an empty selection.
            if (selectedChapters.isEmpty()) allSelected = false
            updateSelectAllIcon()
            updateDownloadButton()
            binding.list.adapter?.notifyDataSetChanged()
            EventCollector.getInstance().onViewClicked(view)
        }
        binding.footerLayout.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            // With no chapters selected, the tap does nothing. The checks run in order: login,
            // then network, then storage, and only the first one that fails shows its prompt.
            if (selectedChapters.isNotEmpty()) {
                if (!AccountHelper.hasLogin()) {
                    RouterHelper.showLoginDialog(activity)
                } else if (!NetUtil.isConnected(context)) {
                    ToastUtils.showToastByResId(R.string.module_common_network_check)
                } else if (!SettingsHelper.isStorageLow(requireContext())) {
                    ToastUtils.showToast("存储空间不足，请清理后重试")
                } else {
                    downloading = true
                    viewModel.startDownload(selectedChapters, albumId, entityType)
                }
            }
            EventCollector.getInstance().onViewClicked(view)
        }
    }

    private fun onDownloadFinished(event: Any?) {
        // The event payload is ignored; any event closes the dialog.
        downloading = false
        dismissAllowingStateLoss()
    }

    private fun updateSelectAllIcon() {
        val ivSelect = binding.deleteIcon
        if (allSelected) {
            ivSelect.setImageDrawable(SkinManager.getDrawable(ivSelect.context, R.drawable.player_chapter_select))
        } else {
            ivSelect.setImageDrawable(SkinManager.getDrawable(ivSelect.context, R.drawable.player_chapter_unselect))
        }
    }

    private fun updateDownloadButton() {
        // The enabled state follows selectedChapters, so callers must update the list first and
        // then call this method.
        if (selectedChapters.isNotEmpty()) {
            binding.footerLayout.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.skin_color_theme)))
            binding.footerLayout.isEnabled = true
        } else {
            binding.footerLayout.updateBackgroundColor(SkinManager.getColor(R.color.skin_bg_toggle_button))
            binding.footerLayout.isEnabled = false
        }
    }

    override fun getThemeResId(): Int = R.style.Player_ChapterList
    /**
     * Reads binding.root, so this method depends on onCreateView having already run.
     */
    override fun fillDialogWindow(dialog: Dialog) = PlayerChapterListDialogFragment.adjustDialogWindow(dialog, binding.root)

    private fun getChapterAdapter() = binding.list.adapter as? MultipleChapterDownloadAdapter

    companion object {
        /**
         * The argument keys must match the ones initData reads.
         */
        fun newInstance(albumId: Long, entityType: Int, sections: Int): ChapterDownloadDialogFragment {
            return ChapterDownloadDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("sections", sections)
                    putLong("albumId", albumId)
                    putInt("entityType", entityType)
                }
            }
        }
    }
}
