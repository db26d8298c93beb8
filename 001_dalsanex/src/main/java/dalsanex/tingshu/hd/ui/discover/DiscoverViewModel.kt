/*
 * ViewModel holding the discover screen's LiveData for banners, modules, the combined head result
 * and UI state, plus a page counter.
 */
package dalsanex.tingshu.hd.ui.discover

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.bundle.DiscoverHeadFixBean

import dalsanex.tingshu.hd.uistate.UIStateServiceLiveData

import com.evronia.sdk.model.recommend.discover.BannerBean
import com.evronia.sdk.model.recommend.discover.ModuleDataBean

class DiscoverViewModel : ViewModel() {
    /**
     * Starts at 1.
     */
    var page = 1
    val bannerLiveData = MutableLiveData<List<BannerBean>>()
    val moduleLiveData = MutableLiveData<List<ModuleDataBean>>()
    private val tabsLiveData = MutableLiveData<List<String>>()
    val resultLiveData = MutableLiveData<DiscoverHeadFixBean>()

    val uiStateLiveData = UIStateServiceLiveData()

}
