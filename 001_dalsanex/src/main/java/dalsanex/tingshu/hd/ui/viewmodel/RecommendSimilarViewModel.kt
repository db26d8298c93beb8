/*
 * Loads albums similar to one album through the SDK. The first page goes into
 * similarAlbumsLiveData, with loading, empty and error states in uiState, and further pages go
 * into moreSimilarAlbumsLiveData. pageNo is shared between the two: load-more raises it before its
 * request and lowers it again when the request fails or returns nothing, so a retry asks for the
 * same page. Requests are made directly, without a coroutine.
 */
package dalsanex.tingshu.hd.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dalsanex.tingshu.hd.uistate.UIStateServiceLiveData
import dalsanex.tingshu.hd.uistate.showLoading
import dalsanex.tingshu.hd.uistate.showNetErrorOrEmpty
import dalsanex.tingshu.hd.uistate.showNetErrorOrError
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.recommend.RecommendAlbum
import com.evronia.sdk.model.resource.album.AlbumDetail

/**
 * 查看相似ViewModel
 */
class RecommendSimilarViewModel : ViewModel() {

    // 列表
    private val _similarAlbums = MutableLiveData<List<AlbumDetail>>()
    val similarAlbumsLiveData : LiveData<List<AlbumDetail>> = _similarAlbums

    // 更多列表
    private val _moreSimilarAlbums = MutableLiveData<List<AlbumDetail>>()
    val moreSimilarAlbumsLiveData : LiveData<List<AlbumDetail>> = _moreSimilarAlbums

    // 状态管理
    val uiState = UIStateServiceLiveData()

    private var pageNo = 1
    private var pageSize = 30

    /**
     * 获取相似推荐
     *
     * @param isPull 是否下拉刷新
     * @param albumId 推荐Id
     * @param type 推荐类型
     */
    fun fetchSimilarAlbums(isPull: Boolean, albumId: Long, type: Int) {
        uiState.showLoading(!isPull)
        OpenSDK.api().fetchRecommendByAnalogous(type, albumId, pageSize.toString(), object : OpenApiCallback<RecommendAlbum>{
            override fun callback(result: RecommendAlbum?) {
                // An empty list sets the empty state and keeps the previous similar list; a null
                // result takes the else branch and is checked by showNetErrorOrEmpty.
                if (result?.list?.isEmpty() == true) {
                    uiState.setState("empty")
                } else {
                    _similarAlbums.value = result?.list
                    uiState.showNetErrorOrEmpty(result?.list, !isPull)
                }
            }

            override fun error(code: Int, msg: String) {
                // Error code 3003 is shown as empty rather than as a failure; either way the list
                // is cleared.
                if (code == 3003) {
                    uiState.setState("empty")
                } else {
                    uiState.showNetErrorOrError(!isPull)
                }
                _similarAlbums.value = null
            }

        })
    }

    /**
     * 加载更多
     *
     * @param albumId 推荐Id
     * @param type 推荐类型
     */
    fun fetchMoreSimilarAlbums(albumId: Long, type: Int) {
        pageNo += 1
        // The third argument is pageNo times pageSize as a string: 30 on the first load, 60 for
        // page 2, 90 for page 3.
        OpenSDK.api().fetchRecommendByAnalogous(type, albumId, (pageNo*pageSize).toString(), object : OpenApiCallback<RecommendAlbum>{
            override fun callback(result: RecommendAlbum?) {
                _moreSimilarAlbums.value = result?.list
                if (result?.list.isNullOrEmpty()) {
                    pageNo--
                }
            }

            override fun error(code: Int, msg: String) {
                pageNo--
                _moreSimilarAlbums.value = null
            }

        })
    }
}
