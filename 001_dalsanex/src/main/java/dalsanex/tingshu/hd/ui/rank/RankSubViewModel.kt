/*
 * Loads the albums of one ranking from the SDK and publishes them through LiveData. Both refresh
 * and fetchRankById pass their arguments to fetchData. fetchData picks a page, requests 100 items
 * on the IO dispatcher, and then either replaces or extends the list held in albums. rankList must
 * be set before refresh sends any request.
 */
package dalsanex.tingshu.hd.ui.rank

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dalsanex.tingshu.hd.uistate.UIStateServiceLiveData
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.model.recommend.rank.RankGroup
import com.evronia.sdk.model.resource.album.AlbumDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RankSubViewModel : ViewModel() {

    /**
     * fetchRankById compares the requested id against this one to choose the range type.
     */
    private val allRankId = 14479L

    val tag = RankSubViewModel::class.java.name
    val albums = MutableLiveData<List<AlbumDetail>>()
    var refreshing = MutableLiveData<Boolean>()
    val uiState = UIStateServiceLiveData()
    var rankList: RankGroup.RankList? = null
    /**
     * The last page that loaded successfully, or 0 before any load succeeds.
     */
    private var currentPage = 0

    /**
     * 请求专辑数据，主要服务于排行榜
     * @param rankId     排行榜的 id
     * @param rangeType  榜单范围（排行榜分类）
     * @param filterType 筛选类型
     * @param isRefresh  是否刷新
     */
    fun fetchData(
        rankId: Long,
        rangeType: Int,
        filterType: Int,
        isRefresh: Boolean
    ) {
        val value = albums.value
        val tmpList = if (value == null) {
            arrayListOf<AlbumDetail>()
        } else {
            // Later pages are added to the same list object that albums already holds, and that
            // list is then posted again.
            value as MutableList<AlbumDetail>
        }
        // With nothing shown yet (first load or RankListFragment's retry via loadData(false)) start at page 1.
        val page = if (isRefresh || tmpList.isEmpty()) 1 else currentPage + 1
        // For example, with currentPage 2, a non-empty list and isRefresh false, this requests
        // page 3.
        viewModelScope.launch(Dispatchers.IO) {
            val response =
                OpenSDK.api().fetchCategoryOfRankSync(rankId, rangeType, filterType, page, 100)
            var success = false

            response?.data?.list?.let {
                if (isRefresh) {
                    // The list is cleared only after new data has arrived, so a failed refresh
                    // keeps the old items on screen.
                    tmpList.clear()
                }
                tmpList.addAll(it)
                // This is advanced only on success, so a failed load-more tries the same page
                // again.
                currentPage = page
                success = true
                albums.postValue(tmpList)
            }

            if (!success) {
                Log.e(tag, "fetchCategoryOfRank error. data is null")
                // When a load fails and the list is empty, null is posted; a list that already has
                // items is left unchanged.
                if (albums.value?.isEmpty() == true) {
                    albums.postValue(null)
                }
            }
            // This runs after both success and failure, so the refreshing indicator always stops.
            refreshing.postValue(false)
        }
    }


    /**
     * 请求指定排行榜数据
     */
    fun fetchRankById(rankId: Long, isRefresh: Boolean) {
        // 综合榜使用范围类型 3，其余榜单使用 1
        fetchData(
            rankId,
            if (rankId == allRankId) {
                3
            } else {
                1
            },
            0,
            isRefresh
        )
    }


    /**
     * 根据排行榜分类和刷新方式刷新排行榜
     *
     * @param isRefresh 是否刷新
     */
    fun refresh(isRefresh: Boolean) {
        // Without a rankList no request is made; only the refreshing state is cleared.
        val rankId = rankList?.rankId ?: run {
            //自己维护当前刷新状态
            refreshing.postValue(false)
            return
        }
        // A rankId that can't be parsed becomes 0, and a missing range or filter falls back to 1
        // or 0.
        fetchData(
            rankId.toLongOrNull() ?: 0,
            rankList?.rangeType ?: 1,
            rankList?.filterType ?: 0,
            isRefresh
        )
    }

}
