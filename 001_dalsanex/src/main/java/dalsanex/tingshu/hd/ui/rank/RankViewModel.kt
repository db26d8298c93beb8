/*
 * Fetches every rank group on the IO dispatcher. If the response contains a list, that list goes
 * to rankGroups. Otherwise the code 0, wrapped in a OneShotHolder, goes to resultCode.
 */
package dalsanex.tingshu.hd.ui.rank

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.model.recommend.rank.RankGroup
import common.OneShotHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RankViewModel : ViewModel() {

    private val tag = RankViewModel::class.java.name

    /**
     * 榜单分组
     */
    val rankGroups = MutableLiveData<List<RankGroup>?>()

    val resultCode = MutableLiveData<OneShotHolder<Int>>()

    fun fetchRankGroups() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = OpenSDK.api().fetchAllRankGroupSync()
            response?.data?.list?.let {
                rankGroups.postValue(it)
                // Returning here skips the failure code, so only one of the two LiveData values is
                // posted per call.
                return@launch
            }
            resultCode.postValue(OneShotHolder(0))
        }
    }
}
