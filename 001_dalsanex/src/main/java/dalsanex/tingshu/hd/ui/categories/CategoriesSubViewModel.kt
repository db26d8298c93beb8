/*
 * Loads one category's albums page by page from the SDK and publishes the accumulated list and a
 * has-more flag as LiveData. pageNum starts at 1, is reset by a refresh and advances after each
 * page that returns items. Each page is appended to the current albums list, which a refresh
 * clears first.
 */
package dalsanex.tingshu.hd.ui.categories

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.model.search.CategoryList
import com.evronia.sdk.model.search.CategoryResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoriesSubViewModel : ViewModel() {
    val tag = CategoriesSubViewModel::class.java.name

    var category: CategoryList.Category? = null
    private var pageNum = 1

    val albums = MutableLiveData<List<AlbumDetail>>()
    val hasMore = MutableLiveData<Boolean?>()

    fun fetchAlbumsList(isRefresh: Boolean) {
        // Without a typeId no request is made, and posting false ends the caller's loading state.
        if (category?.typeId == null) {
            hasMore.postValue(false)
            return
        }

        val list = (albums.value as? MutableList<AlbumDetail>) ?: mutableListOf()
        if (isRefresh) {
            pageNum = 1
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The arguments are the filter page type (default 1), 0, the typeId, the current page
            // and the label ids joined by commas, so [3, 7] becomes "3,7".
            OpenSDK.api().filterCategoryResource(category?.labelFilterPageType ?: 1, 0, category?.typeId
                ?: 0, pageNum, category?.labelIds?.joinToString(",") ?: "",
                object : OpenApiCallback<CategoryResult> {
                    override fun callback(categoryResult: CategoryResult?) {
                        Log.d(tag, "filterCategoryResource. typeId: ${category?.typeId}, pageNum: $pageNum, isRefresh: $isRefresh")
                        categoryResult?.items?.let {
                            pageNum++
                            if (isRefresh) {
                                // The list is cleared only once results arrive, so a refresh that
                                // returns no items keeps the old albums.
                                list.clear()
                            }
                            list.addAll(it)
                            albums.postValue(list)
                        }
                        // An empty page reports that no more items remain.
                        hasMore.postValue(categoryResult?.items?.isNotEmpty())
                    }

                    override fun error(code: Int, msg: String) {
                        // Both branches post to hasMore, so the fragment's observer ends its
                        // loading even on failure.
                        if (code == 6003) {
                            hasMore.postValue(true)
                        } else {
                            hasMore.postValue(false)
                        }
                        Log.e(tag, "filterCategoryResource error. typeId: ${category?.typeId}, code: $code, msg: $msg")
                    }
                })
        }
    }
}
