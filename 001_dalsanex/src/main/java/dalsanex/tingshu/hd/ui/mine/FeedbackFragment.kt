/*
 * Builds the feedback page from system info, account state and optional server settings.
 * onCreateView inflates the binding, fills it through bindViews and registers the root with the
 * fragment view collector, and onSetupView later reports the page. Settings texts and a generated
 * QR image, when present, override the built-in contact lines. The binding exists only between
 * onCreateView and onDestroyView.
 */
package dalsanex.tingshu.hd.ui.mine

import dalsanex.tingshu.hd.R
import report.ReportHelper
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.databinding.FragmentFeedbackBinding
import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.common.AppConfigHelper
import com.evronia.sdk.core.utils.encodeUrlToBitmap
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector

class FeedbackFragment :  BaseFragment() {

    private var _binding: FragmentFeedbackBinding? = null
    /**
     * Throws if read before inflation or after onDestroyView, so every use must fall inside the
     * view's lifetime.
     */
    private val binding: FragmentFeedbackBinding get() = _binding!!



    /**
     * Reads binding.root, so it relies on onCreateView having already set _binding.
     */
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        ReportHelper.getReporter()?.pageReport(
            DtReportInfo(binding.root, "u5")
        )
    }
    private fun bindViews() {
        binding.titlebar.titleText.text = "反馈"
        binding.titlebar.root.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            requireActivity().onBackPressed()
            EventCollector.getInstance().onViewClicked(view)
        }
        // A user id of 0 means no one is logged in, so the label shows the "not logged in" text
        // instead of "0".
        val userId = AccountHelper.userId.toString()
        binding.textSix.text = "懒人账号：${if (userId == "0") "未登录" else userId}"
        binding.textSeven.text = "应用版本：v3.0.3"
        binding.textThree.text = "系统版本：Android" + Build.VERSION.RELEASE
        binding.textTwo.text = "设备信息：" + Build.MODEL
        binding.textOne.text = "厂商信息：" + Build.BRAND
        binding.textFour.text = "官方用户交流QQ群：123456789"
        binding.textFive.text = "请将反馈问题拍照发群里，方便我们快速改进"
        AppConfigHelper.getSettings()?.let { settings ->
            settings.feedbackUrl?.let {
                // Encodes the feedback URL as a square bitmap, dimen_109 pixels on each side; a
                // null result leaves the layout's own image in place.
                encodeUrlToBitmap(it,
                    resources.getDimensionPixelSize(R.dimen.dimen_109),
                    resources.getDimensionPixelSize(R.dimen.dimen_109))?.apply {
                    binding.imageView.setImageBitmap(this)
                }
            }
            settings.feedbackText1?.let { text1 ->  binding.textFour.text = text1}
            settings.feedbackText2?.let { text2 ->  binding.textFive.text = text2}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFeedbackBinding.inflate(inflater, container, false)
        val root = binding.root
        // Must follow inflation because bindViews reads binding.
        bindViews()
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, because the fragment can outlive its view.
        _binding = null
    }

}
