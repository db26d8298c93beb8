/*
 * Hosts a two-page ViewPager2 that shows the downloaded list on page 0 and the in-progress list on
 * page 1, with a header action that deletes everything on the current page and a footer toggle
 * that pauses or resumes all tasks. User actions are forwarded to the activity-scoped
 * DownloadedWrapViewModel, and its LiveData observers write back into the header, footer and
 * groups. The flags allPaused, hasDownloaded and hasDownloading carry the latest observed state,
 * so switchTab can restore the right visibility when the page changes. A spinning deleting window
 * stays open while sortTypeLiveData holds 1, and EventBus BooleanState events can also pause or
 * resume all tasks.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.util.FileSizeFormatter
import dalsanex.tingshu.hd.MainActivity
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.FragmentChapterDownloadedWrapBinding
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.ui.viewmodel.DownloadedWrapViewModel
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import com.evronia.sdk.base.report.model.DtReportInfo
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector
import common.BooleanState
import com.evronia.sdk.playerlib.base.NetUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import report.ReportHelper
import v2.FloatWindow

class DownloadedWrapFragment : BaseFragment() {

    /**
     * Inflated first in onCreateView, so every later method (initView, initData, the observers and
     * the click handlers) needs onCreateView to have run before it touches this.
     */
    private lateinit var fragmentChapterDownloadedWrapBinding: FragmentChapterDownloadedWrapBinding
    /**
     * activityViewModels shares one instance with any other fragment of the same activity that
     * asks for this type, which lets the child list pages and this wrapper see the same LiveData.
     */
    private val viewModel: DownloadedWrapViewModel by activityViewModels()
    //是否已全部暂停
    private var allPaused = false
    //是否有下载数据
    private var hasDownloaded = false
    //是否有下载中数据
    private var hasDownloading = false
    //删除弹窗
    private var deletingDialog: FloatWindow? = null
    //旋转动画
    private var rotateAnimator: ObjectAnimator? = null

    companion object {
        /**
         * Always attaches an empty Bundle, so arguments is never null for this fragment.
         */
        fun create(): DownloadedWrapFragment {
            val fragment = DownloadedWrapFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses container only for layout params, because attachToParent is false; the fragment
        // manager adds the returned root itself.
        fragmentChapterDownloadedWrapBinding = FragmentChapterDownloadedWrapBinding.inflate(inflater, container, false)
        initView()
        initData()
        reportPageExposure()
        val root = fragmentChapterDownloadedWrapBinding.root
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // initData registers only when not already registered, and this check pairs with it, so a
        // recreated view never gets two registrations or an unregister of a missing subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Closes a deleting window that is still showing, which also stops its animator through
        // onWindowCancel.
        deletingDialog?.cancel()
    }

    /**
     * MAIN delivery matters because both branches change views; isEnabled true resumes every task
     * and false pauses every task, with no network check, unlike the footer button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: BooleanState) {
        if (event.isEnabled) {
            resumeAllTasks()
        } else {
            pauseAllTasks()
        }
    }

    private fun initView() {
        fragmentChapterDownloadedWrapBinding.apply {
            // Each listener goes through a small handler that wraps the action in the
            // EventCollector before and after calls, so clicks are still reported.
            icon1.setOnClickListener { onBackClick(it) }
            text1.setOnClickListener { onDownloadedTabClick(it) }
            text2.setOnClickListener { onDownloadingTabClick(it) }
            headerLayout.setOnClickListener {
                onDeleteAllClick(it)
            }
            footerLayout.setOnClickListener { onPauseAllClick(it) }
            icon2.background =
                SkinManager.getDrawable(icon2.context, R.drawable.item_source_item_stop)

            viewPager.apply {
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                // Built with this fragment, so the two pages are child fragments that the adapter
                // recreates from saved state.
                adapter = object : FragmentStateAdapter(this@DownloadedWrapFragment) {
                    override fun getItemCount(): Int = 2
                    override fun createFragment(position: Int): Fragment =
                        if (position == 0) DownloadedFragment.create() else DownloadingFragment.newInstance()
                }
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // Swipes reach switchTab through here; tab clicks reach it too, because
                    // setCurrentItem inside switchTab fires this callback a second time, and the
                    // currentItem guards there stop it from looping.
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        switchTab(position)
                    }
                })
            }
        }
    }

    private fun onBackClick(view: View) {
        EventCollector.getInstance().onViewClickedBefore(view)
        (requireActivity() as? MainActivity)?.onBackPressed()
        EventCollector.getInstance().onViewClicked(view)
    }

    private fun onDownloadedTabClick(view: View) {
        EventCollector.getInstance().onViewClickedBefore(view)
        switchTab(0)
        EventCollector.getInstance().onViewClicked(view)
    }

    private fun onDownloadingTabClick(view: View) {
        EventCollector.getInstance().onViewClickedBefore(view)
        switchTab(1)
        EventCollector.getInstance().onViewClicked(view)
    }

    private fun onDeleteAllClick(view: View) {
        EventCollector.getInstance().onViewClickedBefore(view)
        // Page 0 deletes every downloaded file and page 1 clears every download task; both paths
        // open the deleting window before the request and leave closing it to the sortTypeLiveData
        // observer.
        if (fragmentChapterDownloadedWrapBinding.viewPager.currentItem == 0) {
            showConfirmDialog(
                "确认删除所有下载文件吗"
            ) {
                showDeletingDialog()
                viewModel.requestDeleteAllDownloaded()
            }
        } else {
            showConfirmDialog(
                "确定清空全部下载任务吗"
            ) {
                showDeletingDialog()
                viewModel.requestDeleteAllDownloading()
            }
        }
        EventCollector.getInstance().onViewClicked(view)
    }

    private fun onPauseAllClick(view: View) {
        EventCollector.getInstance().onViewClickedBefore(view)
        // With no connection the toggle shows a toast and leaves allPaused and the footer
        // unchanged.
        if (!NetUtil.isConnected(requireContext())) {
            ToastUtils.showToast("无网络，请检查网络设置")
        } else {
            if (allPaused) {
                resumeAllTasks()
            } else {
                pauseAllTasks()
            }
        }
        EventCollector.getInstance().onViewClicked(view)
    }

    private fun initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        viewModel.apply {
            // The value is treated as a byte count: it is formatted as a size and divided by 1024
            // twice to get megabytes, and it is ignored while page 1 is showing.
            selectedIdLiveData.observe(viewLifecycleOwner) { size ->
                // 根据当前页码，更新相应的UI界面
                if (fragmentChapterDownloadedWrapBinding.viewPager.currentItem != 0) {
                    return@observe
                }
                if (size > 0) {
                    hasDownloaded = true
                    fragmentChapterDownloadedWrapBinding.group1.visibility = View.VISIBLE
                    fragmentChapterDownloadedWrapBinding.group2.visibility = View.VISIBLE
                    fragmentChapterDownloadedWrapBinding.text5.text = "已占用"
                    var stringFormat = FileSizeFormatter.formatSize(size)
                    SettingsHelper.apply {
                        if (isPrivacyMode()) {
                            // In privacy mode the text gets a "/<limit>M" suffix and turns red at
                            // 80% use; for example, with a limit of 500 and 440401920 bytes (420
                            // MB), 420/500 is 0.84, so it turns red.
                            defaultMode.let { limit ->
                                stringFormat = "$stringFormat/${limit}M"

                                if (size * 1.0 / 1024 / 1024 / limit >= 0.8) {
                                    fragmentChapterDownloadedWrapBinding.text4.setTextColor(Color.RED)
                                }
                                fragmentChapterDownloadedWrapBinding.text4.setOnClickListener { view ->
                                    EventCollector.getInstance().onViewClickedBefore(view)
                                    ToastUtils.showToast("应系统要求，最多可下载" + limit + "M内容，请合理分配储存空间")
                                    EventCollector.getInstance().onViewClicked(view)
                                }
                            }
                        }
                    }
                    // Written even when privacy mode is off; switchTab uses a non-empty text4 to
                    // decide whether group2 shows on page 0.
                    fragmentChapterDownloadedWrapBinding.text4.text = stringFormat

                } else {
                    // Zero or negative sizes hide both groups, and switchTab reads hasDownloaded
                    // to hide group1 again on the next return to page 0.
                    hasDownloaded = false
                    fragmentChapterDownloadedWrapBinding.group2.visibility = View.GONE
                    fragmentChapterDownloadedWrapBinding.group1.visibility = View.GONE
                }
            }
            // A true value means the in-progress page has nothing to act on, so hasDownloading
            // becomes false; group3 shows only when the value is false and page 1 is current.
            editModeLiveData.observe(viewLifecycleOwner) {
                hasDownloading = !it
                fragmentChapterDownloadedWrapBinding.group3.visibility =
                    if (it || fragmentChapterDownloadedWrapBinding.viewPager.currentItem != 1) View.GONE else View.VISIBLE
                // group1 is shared with page 0, so it is only changed here when page 1 is showing;
                // otherwise switchTab sets it from hasDownloading later.
                if (fragmentChapterDownloadedWrapBinding.viewPager.currentItem == 1) {
                    fragmentChapterDownloadedWrapBinding.group1.visibility = if (it) View.GONE else View.VISIBLE
                }

            }
            // A true value means every task is paused, so the footer offers resume and shows the
            // "on" icon, which is the same UI as pauseAllTasks sets.
            selectAllLiveData.observe(viewLifecycleOwner) {
                if (it) {
                    fragmentChapterDownloadedWrapBinding.text3.text =
                        requireContext().resources.getString(R.string.resume_download_all)
                    fragmentChapterDownloadedWrapBinding.icon2.background = SkinManager.getDrawable(
                        fragmentChapterDownloadedWrapBinding.icon2.context,
                        R.drawable.item_source_item_stop_on
                    )
                } else {
                    fragmentChapterDownloadedWrapBinding.text3.text =
                        requireContext().resources.getString(R.string.pause_download_all)
                    fragmentChapterDownloadedWrapBinding.icon2.background = SkinManager.getDrawable(
                        fragmentChapterDownloadedWrapBinding.icon2.context,
                        R.drawable.item_source_item_stop
                    )
                }
                // Keeps the toggle in step with pauses that came from elsewhere, so the next
                // footer tap goes in the opposite direction.
                allPaused = it
            }
            sortTypeLiveData.observe(viewLifecycleOwner) {
                // Only the value 1 keeps the deleting window open; any other value closes it.
                if (it != 1) {
                    dismissDeletingDialog()
                } else {
                    showDeletingDialog()
                }
            }
        }
    }

    /**
     * Position 0 selects the downloaded tab and every other value selects the in-progress tab; the
     * selected label gets the larger 30 dimension and the other gets the 24 one.
     */
    private fun switchTab(position: Int) {
        fragmentChapterDownloadedWrapBinding.apply {
            if (position == 0) {
                // Without this guard, the setCurrentItem call would fire onPageSelected, which
                // calls switchTab again.
                if (viewPager.currentItem != 0) {
                    viewPager.setCurrentItem(0)
                }
                text1.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.common_dimens_30).toFloat()
                )
                text1.setTextColor(SkinManager.getColor(text1.context, com.evronia.sdk.R.color.color_ffffff))
                text2.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.common_dimens_24).toFloat()
                )
                text2.setTextColor(SkinManager.getColor(text2.context, R.color.color_e6ffffff))

                // An empty text4 means no size has been written yet, so the usage row stays
                // hidden.
                group2.visibility =
                if (text4.text.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                group3.visibility = View.GONE

                group1.visibility = if (hasDownloaded) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // divider1 and divider2 underline the selected tab; INVISIBLE keeps the space of
                // the unselected one so the layout does not shift.
                divider1.visibility = View.VISIBLE
                divider2.visibility = View.INVISIBLE
            } else {
                if (viewPager.currentItem != 1) {
                    viewPager.setCurrentItem(1)
                }
                text1.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.common_dimens_24).toFloat()
                )
                text1.setTextColor(SkinManager.getColor(text1.context, R.color.color_e6ffffff))
                text2.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.common_dimens_30).toFloat()
                )
                text2.setTextColor(SkinManager.getColor(text2.context, com.evronia.sdk.R.color.color_ffffff))

                // The usage row belongs only to page 0, so it is always hidden here, and both
                // footer groups follow hasDownloading.
                group2.visibility = View.GONE
                group3.visibility = if (hasDownloading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                group1.visibility = if (hasDownloading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                divider1.visibility = View.INVISIBLE
                divider2.visibility = View.VISIBLE
            }
        }
    }

    private fun showConfirmDialog(
        message: String,
        onConfirm: () -> Unit
    ) {
        // Inflated with a null parent because FloatWindow takes the view as its content.
        val customView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_confirm_download, null)
        customView.findViewById<TextView>(R.id.text).text = message
        customView.findViewById<TextView>(R.id.leftBtn).text = "取消"
        customView.findViewById<TextView>(R.id.rightBtn).text = "确认"
        // Touches outside do nothing, so the dialog closes only through its two buttons.
        FloatWindow.with(requireActivity())
            //添加一个显示内容布局
            .setContentView(customView)
            .setOutsideTouchable(false)
            .setBackgroundDimAmount(SettingsHelper.alphaOverlay)
            .setOnClickListener(R.id.leftBtn,
                { easyWindow: FloatWindow, view: TextView? ->
                    dismissDialog(
                        easyWindow,
                        view
                    )
                })
            .setOnClickListener(R.id.rightBtn,
                { easyWindow: FloatWindow, view: TextView? ->
                    confirmDeleteAction(
                        onConfirm,
                        easyWindow,
                        view
                    )
                })
            .show()
    }

    /**
     * Updates the footer right away instead of waiting for selectAllLiveData, and sets the same
     * text and icon as that observer's true branch.
     */
    private fun pauseAllTasks() {
        viewModel.requestPauseAll()
        fragmentChapterDownloadedWrapBinding.text3.text =
            requireContext().resources.getString(R.string.resume_download_all)

        fragmentChapterDownloadedWrapBinding.icon2.background = SkinManager.getDrawable(
            fragmentChapterDownloadedWrapBinding.icon2.context,
            R.drawable.item_source_item_stop_on
        )
        allPaused = true
    }

    /**
     * Mirrors pauseAllTasks: sends the start request, then shows the pause text and the plain
     * icon, and clears allPaused.
     */
    private fun resumeAllTasks() {
        viewModel.requestStartAll()
        fragmentChapterDownloadedWrapBinding.text3.text =
            requireContext().resources.getString(R.string.pause_download_all)
        fragmentChapterDownloadedWrapBinding.icon2.background = SkinManager.getDrawable(
            fragmentChapterDownloadedWrapBinding.icon2.context,
            R.drawable.item_source_item_stop
        )
        allPaused = false
    }

    private fun dismissDeletingDialog() {
        // Does nothing if no deleting window was ever created.
        deletingDialog?.cancel()
    }

    private fun confirmDeleteAction(
        onConfirm: () -> Unit,
        easyWindow: FloatWindow,
        view: TextView?
    ) {
        // The confirm window is cancelled before onConfirm runs, so the deleting window opened by
        // the callback is the only one left showing.
        easyWindow.cancel()
        onConfirm()
    }

    private fun dismissDialog(
        easyWindow: FloatWindow,
        view: TextView?
    ) {
        easyWindow.cancel()
    }

    //旋转动画弹窗
    private fun showDeletingDialog() {
        // Cancels any earlier animator and window first, because this can run twice for one
        // delete: once from the confirm callback and once when sortTypeLiveData becomes 1.
        rotateAnimator?.cancel()
        deletingDialog?.cancel()
        val customView =
            LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_deleting_download, null)
        val ivLoading = customView.findViewById<ImageView>(R.id.iv_loading)
        ivLoading.apply {
            setBackgroundResource(R.drawable.source_list_audio_loading)
            rotateAnimator =
                ObjectAnimator.ofFloat(this, "rotation", 360f).apply {
                    duration = 1000
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                    interpolator = LinearInterpolator()
                    start()
                }
        }
        deletingDialog = FloatWindow.with(requireActivity())
            //添加一个显示内容布局
            .setContentView(customView)
            .setOutsideTouchable(false)
            .setBackgroundDimAmount(SettingsHelper.alphaOverlay)
            .setOnWindowLifecycle(object : FloatWindow.OnWindowLifecycle {
                // Every cancel path runs this, whether it comes from dismissDeletingDialog,
                // onDestroyView or the next showDeletingDialog, so the infinite animator never
                // outlives its window.
                override fun onWindowCancel(window: FloatWindow?) {
                    Log.d("debug===", " showDeletingDialog onWindowCancel")
                    rotateAnimator?.cancel()
                }
            })

        deletingDialog?.show()
    }

    private fun reportPageExposure() {
        // Each report is skipped when getReporter returns null; the page report covers the whole
        // root.
        ReportHelper.getReporter()?.pageReport(DtReportInfo(fragmentChapterDownloadedWrapBinding.root, "u9"))
        // Tags each tab label with its page index and name, so tab switches can be reported
        // against the page they target.
        ReportHelper.getReporter()?.elementReport(
            fragmentChapterDownloadedWrapBinding.text1,
            "tab_switch",
            0,
            HashMap<String, String>().apply {
                put("lr_target_tab_id", "0")
                put("lr_target_tab_name", "已下载")
            }
        )
        ReportHelper.getReporter()?.elementReport(
            fragmentChapterDownloadedWrapBinding.text2,
            "tab_switch",
            1,
            HashMap<String, String>().apply {
                put("lr_target_tab_id", "1")
                put("lr_target_tab_name", "下载中")
            }
        )
        // Tags the header as the delete-all element, with no extra parameters.
        ReportHelper.getReporter()?.elementReport(fragmentChapterDownloadedWrapBinding.headerLayout, "all_delete", 0, null)
    }

}
