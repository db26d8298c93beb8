/*
 * Pages album search results from the OpenSDK API into one growing list published through
 * LiveData, together with has-more and empty flags. A refresh resets page to 1, clears the list
 * and bumps generation, and each callback checks the generation it captured so that replies from a
 * superseded search are dropped.
 */
package dalsanex.tingshu.hd.ui.search.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.model.search.SearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchResultViewModel : ViewModel() {
    var hasMoreLiveData = MutableLiveData<Boolean>()
    var emptyLiveData = MutableLiveData<Boolean>()
    val albumsLiveData = MutableLiveData<MutableList<AlbumDetail>?>()
    private val tag = SearchResultViewModel::class.java.simpleName
    private var page = 1
    @Volatile
    private var generation = 0

    private var pageSize = 20
    fun searchAlbum(keyWord: String, isRefresh: Boolean){
        // Appends into the list already held by albumsLiveData, so results build up across pages
        // until a refresh clears it.
        val albums = albumsLiveData.value ?: mutableListOf()
        if (isRefresh) {
            page = 1
            generation++
            albums.clear()
        }
        val requestGeneration = generation
        viewModelScope.launch(Dispatchers.IO) {
            OpenSDK.api().searchAlbum(keyWord, page, pageSize, object : OpenApiCallback<SearchResult> {
                override fun callback(searchResult: SearchResult?) {
                    viewModelScope.launch(Dispatchers.Main) {
                        if (requestGeneration != generation) return@launch
                        // A full page means more results may follow
                        hasMoreLiveData.postValue(searchResult?.items?.isNotEmpty() == true && (searchResult?.items?.size ?: 0) >= pageSize)
                        // Empty is reported only for the first page, because page is read before
                        // it is advanced; a later empty page just ends paging through hasMore.
                        emptyLiveData.postValue(page == 1 && searchResult?.items.isNullOrEmpty())
                        searchResult?.items?.let { items ->
                            ++page
                            albums.addAll(items)
                            albumsLiveData.postValue(albums)
                        }
                    }
                }
                override fun error(code: Int, msg: String) {
                    // A stale error is ignored, and a current one stops paging by posting false
                    // for hasMore.
                    if (requestGeneration != generation) return
                    hasMoreLiveData.postValue(false)
                    Log.e(tag, "searchAlbum error. code$code, msg$msg")
                }
            })
        }
    }

}
