/*
 * Drives the search screen: it mirrors recent query history from Room in recordsLiveData and
 * fetches search tips and guessed albums from the OpenSDK API. initData loads the stored records
 * off the main thread and then requests guessed albums. Saving or clearing history updates and
 * posts the in-memory list first, then rewrites the table on the IO dispatcher.
 */
package dalsanex.tingshu.hd.ui.search.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dalsanex.tingshu.hd.db.HdDataBaseManager
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.recommend.RecommendAlbum
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.model.search.SearchTips
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchViewModel: ViewModel() {

    val recordsLiveData = MutableLiveData<MutableList<SearchRecord>?>()
    val searchTipsLiveData = MutableLiveData<SearchTips?>()
    val albumsLiveData = MutableLiveData<List<AlbumDetail>?>()
    private val tag = SearchViewModel::class.java.name

    private val pageSize = 20

    fun clearSearchRecords() {
        val list = recordsLiveData.value ?: mutableListOf()
        list.clear()
        recordsLiveData.postValue(list)
        viewModelScope.launch(Dispatchers.IO) {
            HdDataBaseManager.getDatabase().searchRecordDao().deleteAll()
        }
    }

    fun getSearchTip(keyWord: String) {
        // An empty keyword makes no request and leaves the previous tips in place.
        if (keyWord.isEmpty()){
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            OpenSDK.api().fetchSearchTips(keyWord, 20,
                object : OpenApiCallback<SearchTips> {
                    override fun callback(searchTips: SearchTips?) {
                        // A null success result keeps the last tips, while an error posts null so
                        // observers can clear them.
                        if (searchTips != null) {
                            searchTipsLiveData.postValue(searchTips)
                        }
                    }
                    override fun error(code: Int, msg: String) {
                        searchTipsLiveData.postValue(null)
                        Log.e(tag, "fetchSearchTips error. code$code, msg$msg")
                    }
                })
        }
    }

    fun saveSearchRecord(keyWord: String) {
        // Blank or whitespace-only input is not recorded, but a non-blank keyword is stored
        // untrimmed.
        if (keyWord.trim().isEmpty()){
            return
        }
        val record = SearchRecord().apply {
            this.query = keyWord
            this.timestamp = System.currentTimeMillis()
        }
        // Drop an older entry with the same keyword so it moves to the top
        val list = recordsLiveData.value?.filter {
            it.query != keyWord
        }?.toMutableList() ?: mutableListOf()

        // The newest record goes to index 0, so history [b, a] with keyword a becomes [a, b].
        list.add(0, record)
        recordsLiveData.postValue(list)
        viewModelScope.launch(Dispatchers.IO) {
            // The table is replaced wholesale with the in-memory list rather than updated row by
            // row.
            HdDataBaseManager.getDatabase().searchRecordDao().deleteAll()
            HdDataBaseManager.getDatabase().searchRecordDao().insertAll(list)
        }
    }

    fun fetchSearchAlbumByGuess() {
        viewModelScope.launch(Dispatchers.IO) {
            OpenSDK.api().fetchSearchAlbumByGuess(object : OpenApiCallback<RecommendAlbum> {
                override fun callback(album: RecommendAlbum?) {
                    // A null result or list leaves the previous albums unchanged.
                    album?.list?.let {
                        albumsLiveData.postValue(it)
                    }
                }
                override fun error(code: Int, msg: String) {
                    Log.e(tag, "fetchSearchAlbumByGuess error. code$code, msg$msg")
                }
            })
        }
    }

    private fun  queryRecords(): MutableList<SearchRecord>? {
        // Passes pageSize (20) to findRecent, and a null result yields null.
        val records = HdDataBaseManager.getDatabase().searchRecordDao().findRecent(pageSize)
        return records?.toMutableList()
    }

    fun initData() {
        viewModelScope.launch (Dispatchers.IO){
            val list = queryRecords()
            // A null query result leaves recordsLiveData untouched.
            list?.let {
                recordsLiveData.postValue(it)
            }
            // Called inside the IO coroutine, but it launches its own coroutine, so the guess
            // request is not awaited.
            fetchSearchAlbumByGuess()
        }
    }

}
