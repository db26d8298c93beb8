/*
 * Fetches up to 50 guessed album recommendations through the SDK on an IO coroutine and publishes
 * them in guessList, while uiState moves from loading to content, empty or error.
 */
package dalsanex.tingshu.hd.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dalsanex.tingshu.hd.uistate.UIStateServiceLiveData
import dalsanex.tingshu.hd.uistate.showLoading
import dalsanex.tingshu.hd.uistate.showNetErrorOrEmpty
import dalsanex.tingshu.hd.uistate.showNetErrorOrError
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.model.resource.album.AlbumListResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 获取猜你喜欢ViewModel
 */
class GuessListenViewModel : ViewModel() {

    // 列表
    val guessList = MutableLiveData<List<AlbumDetail>>()

    // 状态管理
    val uiState = UIStateServiceLiveData()

    /**
     * 获取猜你喜欢
     * @param isPull 是否下拉刷新
     */
    fun fetchGuessListen(isPull: Boolean) {
        // A pull-to-refresh passes false here and in the result handlers below, which sets it
        // apart from a first load.
        uiState.showLoading(!isPull)
        viewModelScope.launch(Dispatchers.IO) {
            OpenSDK.api().fetchRecommendByGuess(50, object : OpenApiCallback<AlbumListResult>{
                override fun callback(result: AlbumListResult?) {
                    guessList.value = result?.list
                    uiState.showNetErrorOrEmpty(result?.list, !isPull)
                }

                override fun error(code: Int, msg: String) {
                    // On failure observers receive null in place of the last list.
                    guessList.value = null
                    uiState.showNetErrorOrError(!isPull)
                }

            })
        }
    }
}
