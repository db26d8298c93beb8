/*
 * Handles recent-listen responses from MineViewModel.fetchRecentListenPage by saving the received
 * records and total to UserDataManager, then publishing what UserDataManager now holds rather than
 * the raw page. The server's total and refer travel with it; a null or empty request refer targets
 * recentListen, otherwise recentListenPaged. The first-pull flag is cleared only after a response
 * that carries a total, so until then requests keep asking for 200 records.
 */
package dalsanex.tingshu.hd.ui.mine

import dalsanex.tingshu.hd.utils.UserDataManager

import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.user.recent.RecentListen

import app.error.ErrorInfo

class RecentListenCallback(
    private val refer: String?,
    private val viewModel: MineViewModel
) : OpenApiCallback<RecentListen> {
    override fun callback(data: RecentListen?) {
        if (null != data) {
            UserDataManager.saveRecentListens(data.list!!.filterNotNull())
            data.total?.let { UserDataManager.setTotalRecentListens(it) }
            if (refer.isNullOrEmpty()) {
                val state = RecentListen()
                state.list = UserDataManager.getRecentListens()
                state.total = data.total
                state.refer = data.refer
                viewModel._recentListen.value = state
            } else {
                val state = RecentListen()
                state.list = UserDataManager.getRecentListens()
                state.total = data.total
                state.refer = data.refer
                viewModel._recentListenPaged.value = state
            }
            // 首次拉取完成后标记
            data.total?.let {
                if (UserDataManager.isFirstPull()) {
                    UserDataManager.setFirstPullFlag(false)
                }
            }
        }
    }

    override fun error(code: Int, msg: String) {
        viewModel._error.value = ErrorInfo(code, msg)
    }
}
