/*
 * Shows the signed-in user's purchased items as a paged single-column list, driven by LiveData
 * from MineViewModel. Refresh and load-more ask the view model, and four observers turn its
 * results into list, paging and empty-state updates. An error with code 10402 also logs out and
 * clears local user data. When the purchased list is empty and recommend mode is on, recommended
 * albums are fetched and shown in the empty area.
 */
package dalsanex.tingshu.hd.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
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
import com.evronia.sdk.model.payment.PurchasedItem
import report.ReportHelper

class MyPurchasedFragment : TitleBarRecyclerFragment<PurchasedItem>() {
    private val viewModel by viewModels<MineViewModel>()
    /**
     * Next page number for loadMore; loadData resets it to 1.
     */
    private var pageNum: Int = 1

    override fun createAdapter(): BaseSimpleRecyclerAdapter<PurchasedItem> {
        return MyPurchasedAdapter().also {
            // Turns on the adapter footer.
            it.footerEnabled = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reports this page view once per view creation, only if a reporter is present.
        ReportHelper.getReporter()?.pageReport(DtReportInfo(view, "u8"))

        showTitle("已购内容")

        viewModel.error.observe(viewLifecycleOwner) {
            // Code 0 shows only the message, while the else branch appends the code in
            // parentheses, e.g. "msg(500)".
            when (it.code) {
                0 -> {
                    ToastUtils.showToast(it.message)
                }

                // 10402: show the empty state and log the user out
                10402 -> {
                    showEmptyPurchased(view)
                    // Both callbacks are empty, so local data is cleared right after the request
                    // whatever its outcome.
                    OpenSDK.api().logout(object : OpenApiCallback<DataResult<*>> {
                        override fun callback(result: DataResult<*>?) {

                        }

                        override fun error(code: Int, msg: String) {

                        }
                    })
                    UserDataManager.clearUserData()
                    return@observe
                }

                else -> {
                    ToastUtils.showToast("${it.message}(${it.code})")
                    return@observe
                }
            }
        }

        viewModel.purchased.observe(viewLifecycleOwner) {
            // Elvis binds tighter than '>', so this reads (size ?: 0) > 5. With 8 items
            // refreshDone gets true, while 3 items, an empty list or a null list take the else
            // branch and stop further loading.
            if (it.list?.size ?: 0 > 5) {
                refreshDone(!it.list.isNullOrEmpty())
            } else {
                refreshDone(false)
                finishLoad(false)
            }
            if (it.list.isNullOrEmpty()) {
                // The fetch starts before the empty message is shown, and tapping icon2 repeats it
                // with the current column count.
                if (SettingsHelper.isRecommendMode) {
                    viewModel.fetchRecommendAlbums(ScreenUtils.getColumnCount(view.context))
                    view.findViewById<ImageView>(R.id.icon2).setOnClickListener { iconView ->
                        viewModel.fetchRecommendAlbums(ScreenUtils.getColumnCount(view.context))
                    }
                }

                showEmptyPurchased(view)
            } else {
                // Replaces the adapter contents; appending happens only in the purchasedMore
                // observer.
                getAdapter()?.setItems(it.list)
            }
        }

        viewModel.purchasedMore.observe(viewLifecycleOwner) {
            // An empty or null page ends paging by passing false.
            finishLoad(!it.list.isNullOrEmpty())
            getAdapter()?.addItems(it.list)
        }

        viewModel.recommendAlbums.observe(viewLifecycleOwner) {
            // An empty or null recommendation result changes no views.
            if (!it.list.isNullOrEmpty()) {
                getEmptyView()?.visibility = View.VISIBLE
                getRecommendRecyclerView()?.visibility = View.VISIBLE
                getCategoriesAdapter()?.setItems(it.list)
                postIconSizing(view)
            }
        }
    }

    private fun showEmptyPurchased(view: View) {
        showErrorMessage(view, "暂无已购内容")
    }

    override fun createLayoutManager(): GridLayoutManager {
        // A span count of 1 lays the grid out as one column.
        return GridLayoutManager(context, 1)
    }

    override fun loadData(isRefresh: Boolean) {
        // The view model is asked to refresh first, then the page counter is reset.
        viewModel.refreshPurchased()
        pageNum = 1
    }

    override fun loadMore() {
        // Sends the current value, then increments it; after a refresh the first call sends 1 and
        // the next sends 2.
        viewModel.requestPurchased(pageNum++)
    }
}
