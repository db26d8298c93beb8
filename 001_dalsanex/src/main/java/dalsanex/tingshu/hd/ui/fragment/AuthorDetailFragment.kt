/*
 * Shows an author's detail page as two child fragments, a list on the left and a detail pane on
 * the right. The author id goes from newInstance's arguments into an activity-scoped view model in
 * onCreateView, before inflation. onSetupView then fills both panes and reports a page view on the
 * inflated root.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import report.ReportHelper

import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.FragmentAuthorDetailBinding
import dalsanex.tingshu.hd.ui.viewmodel.AuthorDetailViewModel

import com.evronia.sdk.base.report.model.DtReportInfo
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector

class AuthorDetailFragment : BaseFragment() {
    lateinit var binding: FragmentAuthorDetailBinding

    /**
     * Scoped to the host activity, so fragments in that activity fetching it the same way share
     * the author id set here.
     */
    val viewModel: AuthorDetailViewModel by activityViewModels()

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        // Both panes are filled in one transaction; binding.root below needs onCreateView to have
        // run first, or the lateinit access throws.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_author_list, AuthorDetailLeftFragment())
            .replace(R.id.fl_author_detail_right, AuthorDetailRightWrapFragment())
            .commit()

        //上报pv事件
        ReportHelper.getReporter()?.pageReport(DtReportInfo(binding.root, "c4"))
    }

    fun loadAuthorData() {
        // Bundle.getLong gives 0 for a missing key, so authorId is null only when no arguments
        // were set.
        val authorId = arguments?.getLong("param_author_id")
        if (null != authorId) {
            viewModel.setAnnouncerId(authorId)
        } else {
            ToastUtils.showToast("主播id传递错误")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        //加载主播数据
        loadAuthorData()
        binding = FragmentAuthorDetailBinding.inflate(inflater, container, false)
        val root = binding.root
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    companion object {
        fun newInstance(authorId: Long): AuthorDetailFragment {
            return AuthorDetailFragment().apply {
                this.arguments = Bundle().apply {
                    // The key must match the one loadAuthorData reads.
                    this.putLong("param_author_id", authorId)
                }
            }
        }
    }

}
