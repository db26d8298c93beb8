/*
 * Shows the chapter list of the album held in the activity-shared AlbumDetailViewModel inside a
 * dialog. When the view is created, the close button and title observer are wired first, and then
 * loadData asks the view model for the commodity price using the album id and entity type from the
 * arguments. Every albumDetail emission refreshes the count title and sort label, and also
 * replaces the child list fragment in contentFrame. Tapping the list container posts the inverted
 * sort order as a BooleanFlag on the default EventBus. Window sizing needs binding to be inflated,
 * because fillDialogWindow reads binding.root.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.baselib.utils.MarginUtils
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.FragmentPlayerChapterListBinding
import dalsanex.tingshu.hd.ui.viewmodel.AlbumDetailViewModel
import dalsanex.tingshu.hd.uikit.CustomShadowLayout
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.model.resource.album.AlbumDetail
import common.BooleanFlag
import org.greenrobot.eventbus.EventBus
import kotlin.math.min

class PlayerChapterListDialogFragment : BaseDialogFragment() {

    private val viewModel: AlbumDetailViewModel by activityViewModels()

    private lateinit var binding: FragmentPlayerChapterListBinding

    private var chapterListFragment: ChapterListFragment? = null

    companion object {
        /**
         * A null albumId or entityType is stored as 0, so readers of these arguments never see a
         * missing value.
         */
        fun newInstance(
            albumId: Long?,
            entityType: Int?,
            fromPlayerPage: Boolean,
        ): PlayerChapterListDialogFragment {
            val fragment = PlayerChapterListDialogFragment()
            val args = Bundle()
            args.putLong("album_id", albumId ?: 0L)
            args.putInt("entity_type", entityType ?: 0)
            args.putBoolean("from_player_page", fromPlayerPage)
            fragment.arguments = args
            return fragment
        }

        /**
         * The margin is dp_40 minus the shadow limit when the view is a CustomShadowLayout, and
         * plain dp_40 otherwise. For example, 120px minus a shadow of 30 gives a margin of 90. In
         * portrait the dialog is full width, anchored to the bottom, with height min(dp_800 + 2 ×
         * margin, screen height). In landscape it is full height, anchored to the start, with
         * width min(dp_540 + 2 × margin, screen width).
         */
        fun adjustDialogWindow(dialog: Dialog, view: View) {
            val bg = (view as? CustomShadowLayout)?.shadowLimit?.toInt() ?: 0
            val margin = view.resources.getDimensionPixelSize(R.dimen.dp_40) - bg
            with(MarginUtils) { view.setMarginAll(margin) }

            val screenWidth = ScreenUtils.getScreenSize(view.context)[0]
            val screenHeight = ScreenUtils.getScreenSize(view.context)[1]
            if (ScreenUtils.isPortrait(dialog.context)) {
                // 高度固定
                val expectWidth = ViewGroup.LayoutParams.MATCH_PARENT
                val expectHeight = min(
                    view.resources.getDimensionPixelSize(R.dimen.dp_800) +
                            margin + margin, screenHeight
                )
                dialog.window?.apply {
                    setGravity(Gravity.BOTTOM)
                    setLayout(expectWidth, expectHeight)
                }
            } else {
                val expectWidth = min(
                    view.resources.getDimensionPixelSize(R.dimen.dp_540) +
                            margin + margin, screenWidth
                )
                // 宽度固定
                val expectHeight = ViewGroup.LayoutParams.MATCH_PARENT
                dialog.window?.apply {
                    setGravity(Gravity.START)
                    setLayout(expectWidth, expectHeight)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPlayerChapterListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
    }

    /**
     * Reads the current LiveData value, which is null until the view model has posted one.
     */
    private val albumDetail: AlbumDetail?
        get() = viewModel.albumDetail.value

    /**
     * A missing current item counts as dataType 1. With dataType 2, the count is the play list
     * size; otherwise it is the album's sections. Either one falls back to 0 when null.
     */
    private val sectionCount: Int
        get() {
            return when (OpenSDK.playApi().currentMediaItem?.dataType ?: 1) {
                2 -> OpenSDK.playApi().playList?.size ?: 0
                else -> albumDetail?.sections ?: 0
            }
        }

    override fun getThemeResId(): Int {
        return R.style.FullScreenDialogStyle
    }

    /**
     * Because this runs on each albumDetail emission, the child list fragment is rebuilt every
     * time the album detail changes, not just once.
     */
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        viewModel.albumDetail.observe(viewLifecycleOwner) {
            loadChapterList()
        }
    }

    override fun fillDialogWindow(dialog: Dialog) {
        adjustDialogWindow(dialog, binding.root)
    }

    private fun initView() {
        // 点击关闭
        setupCloseButton()
        observeAlbumForTitle()
    }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun observeAlbumForTitle() {
        // This is a second observer on the same LiveData. sectionCount and updateSortView read the
        // value again through albumDetail instead of using the lambda parameter.
        viewModel.albumDetail.observe(viewLifecycleOwner) { albumDetail ->
            binding.countText.text = context?.resources?.getString(
                R.string.chapter_list_page_title,
                sectionCount,
            )

            // 设置排序图标和文字
            updateSortView()
        }
    }

    /**
     * If the arguments are null, both values fall back to 0. Missing keys also give 0 through the
     * Bundle getter defaults.
     */
    private fun loadData() {
        viewModel.queryCommodityPrice(
            arguments?.getLong("album_id") ?: 0,
            arguments?.getInt("entity_type") ?: 0,
        )
    }

    /**
     * When order is true, the ascending icon and text are shown; otherwise the descending ones.
     * The click listener is set again on each call, so only the latest one is active.
     */
    private fun updateSortView() {
        albumDetail?.let {
            binding.titleText.text = if (it.order) {
                binding.sortButton.setImageDrawable(SkinManager.getDrawable(R.drawable.ic_chapter_sort_asc))
                context?.resources?.getString(R.string.chapter_list_page_play_sort_asc)
            } else {
                binding.sortButton.setImageDrawable(SkinManager.getDrawable(R.drawable.ic_chapter_sort_desc))
                context?.resources?.getString(R.string.chapter_list_page_play_sort_desc)
            }
        }
        binding.listContainer.setOnClickListener {
            // chapterListFragment stays null until the first albumDetail emission has run
            // loadChapterList.
            if (chapterListFragment == null) {
                ToastUtils.showToast("章节列表未展示，请稍后再试")
            } else {
                // A null order counts as true, so the flag posted in that case is false. The
                // following updateSortView redraws from whatever albumDetail.order holds at that
                // moment.
                EventBus.getDefault()
                    .post(BooleanFlag(!(albumDetail?.order ?: true)))
                updateSortView()
            }
        }
    }

    /**
     * The ids come from the current albumDetail, not from this dialog's arguments. fromPlayerPage
     * is false when the key is absent, and true only when the arguments themselves are null.
     */
    private fun loadChapterList() {
        chapterListFragment = PlayerChapterListFragment.newInstance(
            albumDetail?.albumId ?: 0L,
            albumDetail?.entityType ?: 0,
            arguments?.getBoolean("from_player_page", false) ?: true
        )

        // replace keeps exactly one list in contentFrame. The state-loss commit lets this run from
        // an observer even after the state is saved, without throwing.
        childFragmentManager.beginTransaction()
            .replace(R.id.contentFrame, chapterListFragment!!)
            .commitAllowingStateLoss()
    }

}
