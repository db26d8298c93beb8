/*
 * Hosts a list page for one recommended module. The page is titled with the module name and filled
 * with a child fragment chosen by the module's resType. newInstance stores the module as JSON, and
 * onCreateView parses it back into resType, resId and moduleName before setting up the back button
 * and title. onSetupView then swaps the matching list fragment into R.id.content and sends a page
 * report.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.databinding.FragmentCommonModuleDetailBinding
import dalsanex.tingshu.hd.utils.RouterHelper
import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.base.util.TingshuTypeCast
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.base.util.toJsonString
import com.evronia.sdk.model.recommend.discover.ModuleDataBean
import report.ReportHelper

class CommonModuleDetailFragment : BaseFragment() {

    lateinit var binding: FragmentCommonModuleDetailBinding

    private var resType: String? = null
    private var resId: String? = null
    private var moduleName: String? = null

    companion object {
        fun newInstance(module: ModuleDataBean): CommonModuleDetailFragment = CommonModuleDetailFragment().apply {
            arguments = Bundle().apply {
                // The bean travels as a JSON string, so parseModuleArguments must read it back
                // under the same key.
                putString("moduledatabean", module.toJsonString())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentCommonModuleDetailBinding.inflate(inflater, container, false).also {
            binding = it
            parseModuleArguments()
            initView(it)
        }.root
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        val transaction  = childFragmentManager.beginTransaction()

        // Both "category" and "newRecommend" open CategoryListFragment with resId. Any other
        // resType, including null when parsing failed, adds no child.
        val fragment = when(resType) {
            "rank" -> RankListFragment.newInstance(TingshuTypeCast.longParseLong(resId))
            "guessListen" -> {
                GuessListenListFragment()
            }
            "category" -> CategoryListFragment.newInstance(resId)
            "newRecommend" -> CategoryListFragment.newInstance(resId)
            "collectionFolder" -> FolderListFragment.newInstance(TingshuTypeCast.longParseLong(resId))
            else -> null
        }
        fragment?.let {
            transaction.replace(R.id.content, it)
            // Allowing state loss stops the commit from throwing if state was already saved, but
            // the transaction may then be lost.
            transaction.commitAllowingStateLoss()
        }

        ReportHelper.getReporter()?.pageReport(DtReportInfo(binding.root, "a4"))
    }

    private fun parseModuleArguments() {
        arguments?.getString("moduledatabean")?.let { data ->
            val tempBean = TryCatchGson().fromJson<ModuleDataBean>(data, ModuleDataBeanToken().type)
            tempBean?.let {
                resType = it.resType
                resId = it.resId
                moduleName = it.moduleName
            }
        }
    }

    private fun initView(binding: FragmentCommonModuleDetailBinding) {
        binding.imageView.setOnClickListener {
            RouterHelper.navigateBack(activity)
        }
        binding.titleText.text = moduleName
    }
}
