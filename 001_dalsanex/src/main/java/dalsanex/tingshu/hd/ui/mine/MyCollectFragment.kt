/*
 * Shows the user's collected albums in a single-column list, pages through them with a cursor, and
 * falls back to a recommendation list when the collection is empty. Loading goes through
 * MineViewModel. loadData asks for a fresh collection and loadMore passes the last stored refer.
 * The results arrive through LiveData observers registered in onViewCreated. Both the first-page
 * and next-page observers overwrite refer, so each load-more request continues from the most
 * recent response. Errors are routed by code, and one code also logs the user out and clears local
 * user data.
 */
package dalsanex.tingshu.hd.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.ui.fragment.TitleBarRecyclerFragment
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.utils.UserDataManager
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import report.ReportHelper

class MyCollectFragment : TitleBarRecyclerFragment<AlbumDetail>() {

    private val viewModel: MineViewModel by viewModels()
    /**
     * Paging cursor taken from the latest collection response. It is null until the first result
     * arrives, and loadMore sends it as is.
     */
    private var refer: String? = null

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        // Reports the page view against the fragment's root view once the view is set up.
        ReportHelper.reporter?.pageReport(
            DtReportInfo(
                any = view,
                pageId = "u6"
            )
        )
    }

    override fun createLayoutManager(): GridLayoutManager {
        // A span count of 1 lays the grid out as a plain vertical list.
        return GridLayoutManager(context, 1)
    }

    override fun createAdapter(): BaseSimpleRecyclerAdapter<AlbumDetail> {
        return MyCollectAdapter().apply {
            footerEnabled = true
        }
    }

    override fun isLazyLoadEnabled(): Boolean {
        return true
    }

    /**
     * isRefresh is not used. Every call, including the lazy first load, goes to refreshCollection,
     * unlike loadMore, which passes refer.
     */
    override fun loadData(isRefresh: Boolean) {
        viewModel.refreshCollection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTitle(title = "我的收藏")
        viewModel.error.observe(viewLifecycleOwner) {
            when (it.code) {
                // For code 10402 the list is replaced by the empty message and the SDK logout is
                // started with callbacks that ignore the outcome. Local user data is then cleared
                // without waiting for the logout to finish.
                10402 -> {
                    showEmptyView(view)
                    OpenSDK.api()
                        .logout(object : OpenApiCallback<DataResult<*>> {
                            override fun callback(result: DataResult<*>?) {
                            }

                            override fun error(errorCode: Int, msg: String) {
                            }
                        })
                    UserDataManager.clearUserData()
                }
                // Code 0 shows the bare message. Any other code is appended in parentheses, so
                // message "x" with code 500 shows "x(500)".
                0 -> {
                    ToastUtils.showToast(it.message)
                }
                else -> {
                    ToastUtils.showToast(it.message + "(" + it.code + ")")
                }
            }
        }
        viewModel.userCollection.observe(viewLifecycleOwner) {
            refer = it.refer
            when {
                it.list == null -> {
                    refreshDone(hasMore = false)
                    finishLoad(hasMore = false)
                }
                // Only a first page of more than 5 items keeps load-more enabled. For example, 6
                // items gives hasMore true. A list of 5 or fewer items, or a null list, ends both
                // refresh and load-more with no further pages.
                it.list?.size ?: 0 > 5 -> {
                    refreshDone(hasMore = it.list?.isNotEmpty() ?: false)
                }
                else -> {
                    refreshDone(hasMore = false)
                    finishLoad(hasMore = false)
                }
            }

            if (it.list.isNullOrEmpty()) {
                if (SettingsHelper.isRecommendMode) {
                    viewModel.fetchRecommendAlbums(ScreenUtils.getColumnCount(view.context))
                    // The button requests recommendations again. This listener is set again on
                    // each empty result and replaces the earlier one.
                    view.findViewById<ImageView>(R.id.orderCalendarButton).setOnClickListener { clicked ->
                        EventCollector.getInstance().onViewClickedBefore(clicked)
                        viewModel.fetchRecommendAlbums(ScreenUtils.getColumnCount(view.context))
                        EventCollector.getInstance().onViewClicked(clicked)
                    }
                }
                showEmptyView(view = view)
            } else {
                getAdapter()?.setItems(it.list)
            }
        }

        // Each next page is appended to the adapter. An empty or null page ends load-more.
        viewModel.collectionSearch.observe(viewLifecycleOwner) {
            refer = it.refer
            finishLoad(it.list.isNullOrEmpty().not())
            getAdapter()?.addItems(it.list)
        }
        viewModel.recommendAlbums.observe(viewLifecycleOwner) {
            if (it.list.isNullOrEmpty().not()) {
                // The empty area and the recommendation list become visible only once non-empty
                // recommendations arrive. postIconSizing then runs on the fragment view.
                getEmptyView()?.isVisible = true
                getRecommendRecyclerView()?.isVisible = true
                getCategoriesAdapter()?.setItems(it.list)
                postIconSizing(view)
            }
        }
    }

    private fun showEmptyView(view: View) {
        showErrorMessage(view, text = "暂无收藏内容")
    }

    override fun loadMore() {
        viewModel.requestCollection(refer)
    }
}
