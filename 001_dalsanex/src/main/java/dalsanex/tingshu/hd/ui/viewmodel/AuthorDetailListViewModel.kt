/*
 * Fetches an announcer's albums from the SDK on the IO dispatcher and publishes the results on the
 * main thread. loadAlbums requests the current page, posts it to albums and drives uiState.
 * loadMoreAlbums advances the shared page counter and posts the next page to moreAlbums.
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
import com.evronia.sdk.model.resource.album.AlbumDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthorDetailListViewModel : ViewModel() {

    val albums = MutableLiveData<List<AlbumDetail>>()
    val moreAlbums = MutableLiveData<List<AlbumDetail>>()
    var uiState = UIStateServiceLiveData()
    var page = 1
    val pageSize = 10

    fun loadAlbums(isPull: Boolean, announcerId: Long) {
        uiState.showLoading(!isPull)
        viewModelScope.launch(Dispatchers.IO) {
            val response = OpenSDK.api().fetchAlbumListByAnnouncerSync(announcerId, page, pageSize)
            val albumList = response?.data?.list

            withContext(Dispatchers.Main) {
                // This is true only for a non-null, empty list, because a null list yields null,
                // which is not equal to true. So an empty result marks the state "empty", and a
                // null result falls through to the error branch.
                if (albumList?.isNullOrEmpty() == true){
                    uiState.setState("empty")
                }
                else if (albumList != null) {
                    albums.value = albumList
                    uiState.showNetErrorOrEmpty(albumList, !isPull)
                }
                else {
                    albums.value = null
                    uiState.showNetErrorOrError(!isPull)
                }
            }
        }
    }

    fun loadMoreAlbums(announcerId: Long) {
        // The page counter is advanced before the request. Starting from page 1, the first call
        // fetches page 2.
        page += 1
        viewModelScope.launch(Dispatchers.IO) {
            val response = OpenSDK.api().fetchAlbumListByAnnouncerSync(announcerId, page, pageSize)
            val albumList = response?.data?.list

            withContext(Dispatchers.Main) {
                // A failed or missing response posts null, so observers of moreAlbums must handle
                // it.
                moreAlbums.value = albumList
            }
        }
    }

}
