/*
 * Shows an announcer's avatar, name and remark, and sends an element report for each announcer it
 * displays. The announcer id is read from the activity-scoped AuthorDetailViewModel, which the
 * fragment shares with its host activity. The fragment-scoped AuthorDetailLeftViewModel fetches
 * the announcer and publishes it through announcerInfo, whose observer fills the binding. A fetch
 * is requested from onSetupView and again whenever the shared count emits.
 */
package dalsanex.tingshu.hd.ui.fragment

import report.ReportHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.databinding.FragmentAuthorDetailLeftBinding
import dalsanex.tingshu.hd.ui.viewmodel.AuthorDetailLeftViewModel
import dalsanex.tingshu.hd.ui.viewmodel.AuthorDetailViewModel
import com.bumptech.glide.Glide

class AuthorDetailLeftFragment : BaseFragment() {
    private val detailViewModel: AuthorDetailViewModel by activityViewModels()
    private val leftViewModel: AuthorDetailLeftViewModel by viewModels()

    private lateinit var binding: FragmentAuthorDetailLeftBinding

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed; binding
     * is already inflated here because onViewCreated calls this after onCreateView.
     */
    private fun observeData() {
        leftViewModel.announcerInfo.observe(viewLifecycleOwner) { announcer ->
            announcer?.info?.let { info ->
                if (!info.headPic.isNullOrEmpty()) {
                    // avatarImage is nullable in the binding, so the load is skipped on layouts
                    // without it; a null or empty headPic leaves the current image unchanged.
                    binding.avatarImage?.let { Glide.with(requireContext()).load(info.headPic).circleCrop().into(it) }
                }
                binding.descriptionText.text = info.announcerName
                binding.nameText.text = info.remark
                // With no reporter, nothing is reported; otherwise each delivered announcer sends
                // one report, and a null name is sent as an empty string.
                ReportHelper.getReporter()?.apply {
                    elementReport(
                        this@AuthorDetailLeftFragment, "anchor_info", null,
                        HashMap<String, String>().apply {
                            put("lr_anchor_id", info.announcerId.toString())
                            put("lr_anchor_name", info.announcerName.orEmpty())
                        }
                    )
                }
            }
        }
        // The emitted value is ignored; any count change, including the current value delivered on
        // registration, triggers a new fetch.
        detailViewModel.count.observe(viewLifecycleOwner) {
            loadAnnouncerInfo()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAuthorDetailLeftBinding.inflate(inflater, container, false)

        if (ScreenUtils.isTablet(context)) {
            binding.avatarImage?.let { DetailLeftFragment.scale(it, 0.8f, 0.8f) }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
        // Tapping the avatar closes the host activity.
        binding.avatarImage?.setOnClickListener {
            activity?.finish()
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        loadAnnouncerInfo()
    }

    override fun onSetupViewAlt(view: View, savedInstanceState: Bundle?) {
    }

    private fun loadAnnouncerInfo() {
        // Until the shared announcerId has a value, id 0 is requested.
        leftViewModel.fetchAnnouncerInfo(detailViewModel.announcerId.value ?: 0)
    }
}
