/*
 * Loads a category's albums page by page through the OpenSDK filterCategoryResource call and
 * exposes them as LiveData. fetchAlbumsList restarts at page 1 with an emptied list, while
 * fetchMoreAlbumsList requests the page in pageNum and appends to the same list. Each page that
 * returns items advances pageNum, so a load-more call continues from where the last successful
 * call stopped. The callbacks publish through postValue, which may be called from any thread.
 */
package dalsanex.tingshu.hd.ui.categories

import android.util.Log
import androidx.lifecycle.LiveData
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
import com.evronia.sdk.model.search.CategoryResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoriesListViewModel : ViewModel() {
    val className = CategoriesListViewModel::class.java.name

    private val albumList = MutableLiveData<MutableList<AlbumDetail>>()
    val albumListLiveData: LiveData<MutableList<AlbumDetail>> = albumList

    /**
     * Set to true after a page with items arrives, and to false when the items are null or the
     * call fails.
     */
    val isLoading = MutableLiveData(true)

    val uiState = UIStateServiceLiveData()

    /**
     * Next page to request. It starts at 1 and only callbacks that receive items advance it: after
     * the first page loads it is 2, so the next fetchMoreAlbumsList asks for page 2.
     */
    private var pageNum = 1

    /**
     * 通过filterCategoryResource接口获取分类下的专辑列表
     * 起始页码从1开始
     */
    fun fetchAlbumsList(pageType: Int, pageId: Int, labelIds: String, isRefresh: Boolean) {
        pageNum = 1

        // 复用当前列表对象，清空后重新填充
        val tempAlbumList: MutableList<AlbumDetail> = albumList.value ?: mutableListOf()
        // The list is cleared before the request is sent. Because tempAlbumList is the same object
        // as albumList.value, the existing list instance is emptied in place.
        tempAlbumList.clear()

        // The flag passed is the inverse of isRefresh, and the empty and error states below use
        // the same inversion.
        uiState.showLoading(!isRefresh)

        viewModelScope.launch(Dispatchers.IO) {
            OpenSDK.api().filterCategoryResource(pageType, 0, pageId, pageNum, labelIds, object: OpenApiCallback<CategoryResult> {
                override fun callback(result: CategoryResult?) {
                    Log.d(className, "filterCategoryResource. pageType: $pageType, typeId: $pageId, labelIds: $labelIds, pageNum: $pageNum, isRefresh: $isRefresh")

                    // Chooses between the network-error and empty states from the returned items
                    // before they are appended.
                    uiState.showNetErrorOrEmpty(result?.items, !isRefresh)

                    result?.items?.let {
                        pageNum++

                        tempAlbumList.addAll(it)

                        albumList.postValue(tempAlbumList)
                        isLoading.postValue(true)
                    } ?: let { isLoading.postValue(false)}
                }

                override fun error(code: Int, msg: String) {
                    uiState.showNetErrorOrError(!isRefresh)
                    isLoading.postValue(false)
                    Log.e(className, "filterCategoryResource error. pageType: $pageType, typeId: $pageId, labelIds: $labelIds, pageNum: $pageNum, isRefresh: $isRefresh" +
                            ", code: $code, msg: $msg")
                }
            })
        }
    }

    /**
     * 加载更多，通过filterCategoryResource接口获取下一页专辑列表
     */
    fun fetchMoreAlbumsList(pageType: Int, pageId: Int, labelIds: String, isRefresh: Boolean) {
        // Takes the current list without clearing it, so the new page is appended to what earlier
        // calls loaded; pageNum is not reset here.
        val tempAlbumList: MutableList<AlbumDetail> = albumList.value ?: mutableListOf()

        viewModelScope.launch(Dispatchers.IO) {
            OpenSDK.api().filterCategoryResource(pageType, 0, pageId, pageNum, labelIds, object: OpenApiCallback<CategoryResult> {
                override fun callback(result: CategoryResult?) {
                    Log.d(className, "filterCategoryResource. pageType: $pageType, typeId: $pageId, labelIds: $labelIds, pageNum: $pageNum, isRefresh: $isRefresh")

                    result?.items?.let {
                        pageNum++

                        tempAlbumList.addAll(it)

                        albumList.postValue(tempAlbumList)
                        isLoading.postValue(true)
                    } ?: let { isLoading.postValue(false)}
                }

                override fun error(code: Int, msg: String) {
                    // Unlike fetchAlbumsList, this changes no uiState; it only updates isLoading
                    // and logs the failure.
                    isLoading.postValue(false)
                    Log.e(className, "filterCategoryResource error. pageType: $pageType, typeId: $pageId, labelIds: $labelIds, pageNum: $pageNum, isRefresh: $isRefresh" +
                            ", code: $code, msg: $msg")
                }
            })
        }
    }
}
