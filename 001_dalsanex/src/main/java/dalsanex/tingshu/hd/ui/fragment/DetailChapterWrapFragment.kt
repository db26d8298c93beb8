/*
 * Runs the right-hand action panel of an album detail screen. It hosts a chapter list child
 * fragment and wires the collect, download, play and catalogue buttons. Album id and entity type
 * come first from the arguments and are then replaced from the activity-scoped
 * AlbumDetailViewModel's pageParam. The fragment-scoped AlbumRightPartViewModel queries collect
 * status and play record, and its LiveData updates drive the button labels. An OpenSDK play-state
 * listener is registered in onViewCreated and removed in onDestroyView. Collect state is written
 * back into the shared albumDetail value, so later toggles and results read the latest state.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.evronia.sdk.base.report.constant.PlayerState
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.FragmentDetailChapterWrapBinding
import dalsanex.tingshu.hd.ui.login.LoginFragment
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.ui.viewmodel.AlbumDetailViewModel
import dalsanex.tingshu.hd.ui.viewmodel.AlbumRightPartViewModel
import dalsanex.tingshu.hd.utils.PurchaseUtils as AlbumPlayPolicy
import dalsanex.tingshu.hd.utils.PlayerHelper
import dalsanex.tingshu.hd.utils.RouterHelper
import report.ReportHelper
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.PlayStateCallback
import com.evronia.sdk.core.common.AccountHelper

//右侧布局
class DetailChapterWrapFragment : BaseFragment() {

    private lateinit var binding: FragmentDetailChapterWrapBinding
    /**
     * Null until initArguments runs, then overwritten by loadRightPart; every reader falls back to
     * 0 when it is null.
     */
    private var albumId: Long? = null
    private var entityType: Int? = null
    /**
     * Kept so picks in the catalogue dialog can be forwarded through onChapterSelected; stays null
     * when no child of the right type exists.
     */
    private var chapterListFragment: ChapterListFragment? = null
    /**
     * Scoped to the activity, so album detail and page parameters are shared with the rest of the
     * detail screen, while the right-part model below belongs to this fragment alone.
     */
    private val albumDetailViewModel: AlbumDetailViewModel by activityViewModels<AlbumDetailViewModel>()
    private val albumRightPartViewModel : AlbumRightPartViewModel by viewModels<AlbumRightPartViewModel>()

    companion object {
        // The bundle keys must match those read in initArguments.
        fun createFragment(albumId: Long, entityType: Int): DetailChapterWrapFragment {
            val fragment = DetailChapterWrapFragment()
            val bundle = Bundle()
            bundle.putLong("album_id", albumId)
            bundle.putInt("entity_type", entityType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reuses a child already registered under the tag instead of creating one; the safe cast
     * leaves the field null if the tag holds another fragment type.
     */
    override fun onSetupViewAlt(view: View, savedInstanceState: Bundle?) {
        val fragmentTag = "DetailChapterListFragment"
        val fragment = childFragmentManager.findFragmentByTag(fragmentTag)
        chapterListFragment = fragment as? ChapterListFragment
    }

    /**
     * Missing page parameters fall back to -1 here, unlike the 0 used elsewhere. The tag given to
     * replace is the one onSetupViewAlt looks up, and commitAllowingStateLoss lets the transaction
     * run even after state has been saved.
     */
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        val albumId = albumDetailViewModel.pageParam.value?.albumId ?: -1L
        val entityType = albumDetailViewModel.pageParam.value?.entityType ?: -1
        chapterListFragment = DetailChapterListFragment.newInstance(albumId, entityType)

        childFragmentManager.beginTransaction()
            .replace(binding.frameContainer.id, chapterListFragment!!, "DetailChapterListFragment")
            .commitAllowingStateLoss()
    }

    /**
     * initArguments runs before initListeners so that the first updatePlayButton call sees the
     * argument ids.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDetailChapterWrapBinding.inflate(inflater, container, false)
        initArguments()
        initListeners()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in observeViewModels, which is keyed by this fragment.
        OpenSDK.playApi().unRegisterPlayStateListener(this)
    }

    /**
     * Refreshes the panel on every resume: collect status is queried only for a logged-in account,
     * while the play record is always queried.
     */
    override fun onResume() {
        super.onResume()

        val albumId = albumId ?: 0L
        val entityType = entityType ?: 0
        if (AccountHelper.hasLogin()) {
            albumRightPartViewModel.queryCollectStatus(albumId, entityType)
        }

        albumRightPartViewModel.queryPlayRecord(albumId,entityType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached first, then the initial play record query is issued.
        observeViewModels()
        loadRightPart()
    }

    private fun loadRightPart() {
        // Replaces the argument values with pageParam values, defaulting to 0, so the !! below act
        // on values that were just assigned non-null.
        albumId = albumDetailViewModel.pageParam.value?.albumId ?: 0L
        entityType = albumDetailViewModel.pageParam.value?.entityType ?: 0
        albumRightPartViewModel.queryPlayRecord(albumId!!, entityType!!)
    }

    private fun observeViewModels() {
        OpenSDK.playApi().registerPlayStateListener(this, object : PlayStateCallback {
            override fun onPlaybackStateChanged() {
                updatePlayButton()
            }
        })

        albumRightPartViewModel.rightPartParam.observe(viewLifecycleOwner) { param ->
            updatePlayText(param.queryStatus)
        }

        // A true result means the toggle succeeded, so the cached flag is inverted; for example,
        // false becomes collected. updateCollectState writes the new value back, so a second
        // success flips it again.
        albumRightPartViewModel.collectResult.observe(viewLifecycleOwner) { success ->
            if (success) {
                val isCollected = albumDetailViewModel.albumDetail.value?.isCollected ?: false
                updateCollectState(!isCollected)
            }
        }

        albumRightPartViewModel.collectStatus.observe(viewLifecycleOwner) {
            updateCollectState(it)
        }

        // Each new album detail re-syncs the collect button and re-sends the exposure reports.
        albumDetailViewModel.albumDetail.observe(viewLifecycleOwner) {
            val isCollected = albumDetailViewModel.albumDetail.value?.isCollected ?: false
            updateCollectState(isCollected)
            reportButtonExposure()
        }
    }

    private fun initArguments() {
        // With no arguments the fields stay null; a missing key reads as 0 through Bundle
        // defaults.
        arguments?.let {
            albumId = it.getLong("album_id")
            entityType = it.getInt("entity_type")
        }
    }

    private fun initListeners() {
        // Sets the initial play button before any play-state callback arrives.
        updatePlayButton()

        binding.roundLayoutThird.setOnClickListener {
            togglePlay()
        }

        binding.roundLayoutFirst.setOnClickListener {
            toggleCollect()
        }

        binding.roundLayoutFourth.setOnClickListener {
            // The dialog gets the section count, or 0, and the order flag, or true, when the
            // detail has not loaded.
            val dialog = ChapterSelectDialogFragment.newInstance(albumDetailViewModel.albumDetail.value?.sections ?: 0, albumDetailViewModel.albumDetail.value?.order ?: true)
            dialog.chapterClickListener = { chapter, position ->
                chapterListFragment?.onChapterSelected(chapter, position)
            }
            dialog.show(childFragmentManager, ChapterSelectDialogFragment::class.java.name)
        }

        // The download button is shown and clickable only when isLowPerformanceStrict is true;
        // otherwise it is hidden and has no listener.
        if(SettingsHelper.isLowPerformanceStrict()){
            binding.roundLayoutSecond.visibility = View.VISIBLE
            binding.roundLayoutSecond.setOnClickListener {
                showDownloadDialog()
            }
        }else{
            binding.roundLayoutSecond.visibility = View.GONE
        }
    }

    /**
     * The dialog opens even if chapters are not loaded yet; in that case a 2000 ms toast also
     * appears.
     */
    private fun showDownloadDialog() {
        val albumId = albumId ?: 0L
        val entityType = entityType ?: 0
        val totalChapters = albumDetailViewModel.albumDetail.value?.sections ?: 0
        val dialog = ChapterDownloadDialogFragment.newInstance(albumId, entityType, totalChapters)
        dialog.show(childFragmentManager, ChapterDownloadDialogFragment::class.java.name)

        val chapterList = albumDetailViewModel.pageParam.value?.chapterList
        if (chapterList.isNullOrEmpty()) {
            ToastUtils.showToastWithDuration("资源未加载完成", 2000)
        }
    }

    private fun toggleCollect() {
        // If the user is not logged in, a login dialog opens, and on success this method calls
        // itself again to retry.
        if (!AccountHelper.hasLogin()) {
            RouterHelper.showLoginDialog(
                activity as? AppCompatActivity,
                object : LoginFragment.LoginSuccessListener {
                    override fun onLoginSuccess() {
                        toggleCollect()
                    }
                }
            )
            return
        }

        // Requests the opposite of the cached flag; the outcome arrives through collectResult.
        val isCollected = albumDetailViewModel.albumDetail.value?.isCollected ?: false
        albumRightPartViewModel.toggleCollect(albumId?: 0L, entityType ?: 0, !isCollected)
    }

    /**
     * When isCurrentChapter is true for this album, playback is only toggled. Otherwise playback
     * starts from the chapter matching the play record's resourceId.
     */
    private fun togglePlay() {
        val api = OpenSDK.playApi()
        val albumId = albumDetailViewModel.pageParam.value?.albumId ?: 0L
        val entityType = albumDetailViewModel.pageParam.value?.entityType ?: 0

        if (AlbumPlayPolicy.isCurrentChapter(albumId ?: 0, entityType ?: 0)) {
            api.playOrPause()
        } else {
            val currentResourceId = albumRightPartViewModel.rightPartParam.value.let { it?.resourceId }
            val chapters = albumDetailViewModel.pageParam.value?.chapterList
            // indexOfFirst gives -1 when the recorded resource is not in the list; startPosition
            // maps that to 0. For example, a match at chapters[3] starts at 3, and no record
            // starts at 0.
            val position = if (currentResourceId != null && chapters != null) {
                chapters.indexOfFirst { it.resourceId == currentResourceId }
            } else {
                0
            }
            // Checked before indexing, so chapters[startPosition] never touches an empty list.
            if(chapters.isNullOrEmpty()){
                ToastUtils.showToast("章节列表为空")
                return
            }
            val detail = albumDetailViewModel.albumDetail.value
            if (detail != null) {
                val startPosition = if (position == -1) 0 else position
                val startChapter = chapters[startPosition]
                PlayerHelper.playAndGoToPlayer(chapters, startChapter, detail, startPosition, true, false)
            } else {
                ToastUtils.showToast("资源信息获取失败，请退出后重试")
            }
        }
    }

    private fun reportButtonExposure() {
        // All three reports share the media type, id and name; null values become empty strings
        // through orEmpty.
        var lrMediaType = ReportHelper.mediaTypeOf(entityType ?: 0).toString()

        val albumId = albumDetailViewModel.albumDetail.value?.albumId?.toString()
        val albumName = albumDetailViewModel.albumDetail.value?.name

        // 播放按钮曝光上报
        ReportHelper.reporter()?.elementReport(binding.roundLayoutThird, "play_button", null, hashMapOf(
            "lr_media_type" to lrMediaType,
            "lr_media_id" to albumId,
            "lr_media_name" to albumName,
        ).mapValues { it.value.orEmpty() })
        // 目录按钮曝光上报
        ReportHelper.reporter()?.elementReport(binding.roundLayoutFourth, "catalogue_button", null, hashMapOf(
            "lr_media_type" to lrMediaType,
            "lr_media_id" to albumId,
            "lr_media_name" to albumName,
        ).mapValues { it.value.orEmpty() })
        // 下载按钮曝光上报
        ReportHelper.reporter()?.elementReport(binding.roundLayoutSecond, "flex_download", null, hashMapOf(
            "lr_media_type" to lrMediaType,
            "lr_media_id" to albumId,
            "lr_media_name" to albumName,
        ).mapValues { it.value.orEmpty() })
    }

    private fun updateCollectState(isCollected: Boolean) {
        //当未调用onCreateView时，binding为null
        if(!::binding.isInitialized) return
        // Writing back into the shared detail keeps toggleCollect and collectResult in step with
        // what is displayed.
        albumDetailViewModel.albumDetail.value?.isCollected = isCollected

        var lrMediaType = ReportHelper.mediaTypeOf(entityType ?: 0).toString()

        val albumId = albumDetailViewModel.albumDetail.value?.albumId?.toString()
        val albumName = albumDetailViewModel.albumDetail.value?.name
        ReportHelper.reporter()?.elementReport(
            binding.roundLayoutFirst,
            "collect_button",
            null,
            hashMapOf(
                "lr_media_type" to lrMediaType,
                "lr_media_id" to albumId,
                "lr_media_name" to albumName,
                "lr_collect_status" to if (isCollected) "1" else "0"
            ).mapValues { it.value.orEmpty() }
        )


        // Collected hides the icon and uses the hollow string; hard-coded fallbacks apply when the
        // activity is null.
        if (isCollected) {
            binding.imageFirst.visibility = View.GONE
            binding.textFirst.text = (activity?.resources?.getString(R.string.icon_collect_hollow) ?: "已收藏")
        } else {
            binding.imageFirst.visibility = View.VISIBLE
            binding.textFirst.text = (activity?.resources?.getString(R.string.icon_collect) ?: "收藏")
        }
    }

    /**
     * Three states: this album playing shows the pause icon with back_to_play, this album paused
     * shows play, and any other album shows pay_play.
     */
    private fun updatePlayButton() {
        val isCurrentAlbum = AlbumPlayPolicy.isCurrentChapter(albumId ?: 0, entityType ?: 0)
        if (isCurrentAlbum) {
            if (OpenSDK.playApi().playState == PlayerState.PLAYER_PLAY) {
                binding.imageThird.setBackgroundResource(R.drawable.ic_rect_pause_solid_white)
                binding.textThird.text = (activity?.resources?.getString(R.string.back_to_play))
            } else {
                binding.imageThird.setBackgroundResource(R.drawable.ic_rect_triangle_solid_white)
                binding.textThird.text = (activity?.resources?.getString(R.string.play))
            }
        } else {
            binding.imageThird.setBackgroundResource(R.drawable.ic_rect_triangle_solid_white)
            binding.textThird.text = (activity?.resources?.getString(R.string.pay_play))
        }
    }

    /**
     * A status of 1 depends on play state, 2 always shows play, and any other value, including
     * null, shows pay_play; the image is left unchanged here.
     */
    private fun updatePlayText(queryStatus: Int?) {
        if(queryStatus == 1){
            if (OpenSDK.playApi().playState == PlayerState.PLAYER_PLAY) {
                binding.textThird.text = resources.getString(R.string.back_to_play)
            } else {
                binding.textThird.text = resources.getString(R.string.play)
            }
        }else if(queryStatus == 2){
            binding.textThird.text = resources.getString(R.string.play)
        }else {
            binding.textThird.text = resources.getString(R.string.pay_play)
        }
    }
}
