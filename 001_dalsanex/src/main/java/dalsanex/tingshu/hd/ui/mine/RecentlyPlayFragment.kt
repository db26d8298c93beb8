/*
 * Shows the user's recently played records in a one-column list under a title bar, driven by
 * LiveData from MineViewModel. Refreshes and resumes call refreshRecentListens. Load-more calls
 * requestRecentListenPage with the saved refer cursor. Each result stream then updates the adapter
 * and the has-more state. An empty history shows an empty message plus recommended albums, and the
 * change button requests those again. Tapping a record asks the view model to delete it, and
 * deleteState then removes that row or clears the list.
 */
package dalsanex.tingshu.hd.ui.mine

import report.ReportHelper
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.ui.fragment.TitleBarRecyclerFragment
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.utils.UserDataManager
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.user.recent.RecentListen

class RecentlyPlayFragment : TitleBarRecyclerFragment<RecentListen.ListenRecord>() {

    private val viewModel: MineViewModel by viewModels()

    /**
     * Paging cursor from the last response, passed back on loadMore; the value "end" means no
     * further pages.
     */
    private var refer: String? = null
    /**
     * onResume refreshes only once this is false, and onViewCreated clears it.
     */
    private var firstLoad: Boolean = true

    override fun createAdapter(): BaseSimpleRecyclerAdapter<RecentListen.ListenRecord> {
        val adapter = RecentlyPlayAdapter()
        adapter.footerEnabled = true
        // Tapping a record deletes it; position is passed along so deleteState can report which
        // row to remove.
        adapter.setOnItemClickListener { _, position, item ->
            if (item != null) {
                viewModel.deleteRecentListen(
                    item.entityType,
                    item.albumId,
                    item.listenLogId,
                    position
                )
            }
        }
        return adapter
    }

    override fun createLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, 1)
    }

    override fun onResume() {
        super.onResume()
        if (firstLoad.not()) {
            viewModel.refreshRecentListens()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstLoad = false
        ReportHelper.getReporter()?.pageReport(DtReportInfo(view, "u7"))
        showTitle("最近播放")
        viewModel.error.observe(viewLifecycleOwner) {
            // Code 0 shows only the message. Code 10402 logs out through the SDK with both
            // callbacks ignored, wipes local user data and reloads. Any other code shows the
            // message with the code appended.
            when (it.code) {
                0 -> {
                    ToastUtils.showToast(it.message)
                }
                10402 -> {
                    OpenSDK.api().logout(object : OpenApiCallback<DataResult<*>> {
                        override fun callback(data: DataResult<*>?) {}

                        override fun error(code: Int, msg: String) {}
                    })
                    UserDataManager.clearUserData()
                    viewModel.refreshRecentListens()
                }
                else -> {
                    ToastUtils.showToast("${it.message}(${it.code})")
                }
            }
        }
        viewModel.recentListen.observe(viewLifecycleOwner) {
            this.refer = it.refer
            val isEnd = "end" == this.refer
            // An "end" cursor or an empty list stops paging.
            if (isEnd || it.list.isNullOrEmpty()) {
                refreshDone(true)
                finishLoad(hasMore = false)
            } else {
                refreshDone(true)
                // Otherwise paging also stops when total equals the received count or the
                // adapter's count; the adapter still holds the previous list because items are set
                // below. For example, total 20 with 20 records received gives hasMore false.
                if ("end" == this.refer || it.total == it.list?.size || it.total == this.getAdapter()?.items?.size) {
                    finishLoad(hasMore = false)
                } else {
                    finishLoad(hasMore = true)
                }
            }
            if (it.list.isNullOrEmpty()) {
                // Requests recommendations sized to the screen's column count; the change button
                // repeats the same request.
                viewModel.fetchRecommendAlbums(ScreenUtils.getColumnCount(view.context))
                showErrorMessage(view, "暂无播放记录")
                val change = view.findViewById<ImageView>(R.id.btn_change)
                change.setOnClickListener {
                    viewModel.fetchRecommendAlbums(ScreenUtils.getColumnCount(view.context))
                }
            } else {
                getAdapter()?.items = it.list
            }
        }
        // Paged results replace the adapter's items wholesale, and paging continues unless refer
        // is "end".
        viewModel.recentListenPaged.observe(viewLifecycleOwner) {
            this.refer = it.refer
            this.getAdapter()?.items = it.list
            if ("end" == this.refer) {
                finishLoad(hasMore = false)
            } else {
                finishLoad(hasMore = true)
            }
        }
        viewModel.recommendAlbums.observe(viewLifecycleOwner) {
            // With no recommendations, both the empty view and the recommendation list are hidden.
            if (it.list.isNullOrEmpty()) {
                getEmptyView()?.visibility = View.GONE
                getRecommendRecyclerView()?.visibility = View.GONE
            } else {
                getEmptyView()?.visibility = View.VISIBLE
                getRecommendRecyclerView()?.visibility = View.VISIBLE
                getCategoriesAdapter()?.items = it.list
                this.postIconSizing(view)
            }

        }
        viewModel.deleteState.observe(viewLifecycleOwner) {
            // -1 clears the whole list; any other value is the adapter position to remove.
            if (it != -1) {
                getAdapter()?.removeItem(it!!)
            } else {
                getAdapter()?.items = null
            }
        }
    }

    override fun loadMore() {
        // Continues from the cursor saved by the last refresh or page response.
        viewModel.requestRecentListenPage(this.refer)
    }

    override fun loadData(isRefresh: Boolean) {
        // isRefresh is ignored; every load calls the same refresh.
        viewModel.refreshRecentListens()
    }
}
