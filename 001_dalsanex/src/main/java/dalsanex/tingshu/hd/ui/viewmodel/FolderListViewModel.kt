/*
 * Loads the albums of one folder through the SDK in pages of 50. fetchFolderList fetches the first
 * page into folders and drives the loading, empty and error state, while fetchMoreFolderList
 * fetches the next page into moreFolders without touching that state. Both share refer, the value
 * each response returns for requesting the following page, so a first fetch must run before any
 * load-more.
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
import com.evronia.sdk.model.user.folder.FolderInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 列表相关
 */
class FolderListViewModel : ViewModel() {

    // 列表
    val folders = MutableLiveData<List<AlbumDetail>>()


    // 更多列表
    val moreFolders = MutableLiveData<List<AlbumDetail>>()

    // 状态管理
    val uiState = UIStateServiceLiveData()

    private val pageSize = 50


    /**
     * Null until a first page arrives; a failed request leaves it unchanged, so the next load-more
     * asks for the same page again.
     */
    private var refer : String? = null
    /**
     * 获取列表
     *
     * @param isPull 是否下拉刷新
     * @param folderId 列表id
     */
    fun fetchFolderList(isPull: Boolean, folderId: Long) {
        uiState.showLoading(!isPull)
        viewModelScope.launch(Dispatchers.IO) {
            OpenSDK.api().fetchFolderInfo(folderId, null, pageSize, object : OpenApiCallback<FolderInfo>{
                override fun callback(result: FolderInfo?) {
                    // A refresh overwrites the stored refer, so later load-more calls continue
                    // from this new first page.
                    refer = result?.info?.refer
                    uiState.showNetErrorOrEmpty(result?.info?.list, !isPull)
                    // Null entries are dropped; a missing list yields null.
                    folders.value = result?.info?.list?.filterNotNull()
                }

                override fun error(code: Int, msg: String) {
                    uiState.showNetErrorOrError(!isPull)
                    folders.value = null
                }

            })
        }
    }

    /**
     * 加载更多
     *
     * @param folderId 列表id
     */
    fun fetchMoreFolderList(folderId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            OpenSDK.api().fetchFolderInfo(folderId, refer, pageSize, object : OpenApiCallback<FolderInfo>{
                override fun callback(result: FolderInfo?) {
                    refer = result?.info?.refer
                    moreFolders.value = result?.info?.list?.filterNotNull()
                }

                override fun error(code: Int, msg: String) {
                    moreFolders.value = null
                }

            })
        }
    }
}
