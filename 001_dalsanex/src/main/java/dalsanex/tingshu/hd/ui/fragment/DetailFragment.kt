/*
 * Splits the album detail page into left and right fragments that share an activity-scoped
 * AlbumDetailViewModel. onCreateView stores the album id and entity type from arguments as the
 * model's page parameters. onViewCreated then asks the model for the commodity price using those
 * parameters.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.model.DetailPageParam
import dalsanex.tingshu.hd.ui.viewmodel.AlbumDetailViewModel
import com.evronia.sdk.base.report.model.DtReportInfo
import report.ReportHelper

class DetailFragment : SplitPartFragment() {

    companion object {
        fun newInstance(albumId: Long, entityType: Int): DetailFragment = DetailFragment().apply {
            arguments = Bundle().apply {
                putLong("album_id", albumId)
                putInt("entity_type", entityType)
            }
        }
    }

    /**
     * Scoped to the activity, so every fragment of that activity that asks for it sees the same
     * instance.
     */
    private val viewModel: AlbumDetailViewModel by activityViewModels()

    override fun createLeftFragment(): Fragment = DetailLeftFragment()

    override fun createRightFragment(): Fragment = DetailRightFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        loadArguments()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the ids from pageParam, not from the Bundle, so it relies on loadArguments having
        // run in onCreateView; a missing value falls back to 0.
        arguments?.let {
            viewModel.queryCommodityPrice(
                viewModel.pageParam.value?.albumId ?: 0L,
                viewModel.pageParam.value?.entityType ?: 0
            )
        } ?: ToastUtils.showToast("资源id或资源类型传递错误")

    }

    private fun loadArguments() {
        arguments?.let {
            val albumId = it.getLong("album_id")
            val entityType = it.getInt("entity_type")
            // getLong and getInt return 0 for absent keys, so a Bundle without them still sets a
            // page parameter of 0 and 0.
            viewModel.setPageParam(DetailPageParam(albumId, entityType))
        } ?: ToastUtils.showToast("资源id或资源类型传递错误")

        ReportHelper.getReporter()?.pageReport(DtReportInfo(binding.root, "c1"))
    }

}
