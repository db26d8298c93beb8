/*
 * Loads an album's price and then its detail for a detail screen, publishing each through
 * LiveData. queryCommodityPrice always chains into getAlbumDetailSec, whether the price call
 * succeeds or fails, so calling it alone loads both. The detail load runs on the IO dispatcher and
 * stores the fetched detail. It then copies the order from the locally stored row onto it and only
 * then posts it on the main thread. pageParam is set independently.
 */
package dalsanex.tingshu.hd.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import data.saveAlbumDetail

import dalsanex.tingshu.hd.model.DetailPageParam

import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.payment.CommodityPrice
import com.evronia.sdk.model.resource.album.AlbumDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumDetailViewModel: ViewModel() {
    private val mutableAlbumDetail = MutableLiveData<AlbumDetail>()
    val albumDetail: LiveData<AlbumDetail> = mutableAlbumDetail

    private val mutablePageParam = MutableLiveData<DetailPageParam?>()
    val pageParam: LiveData<DetailPageParam?> = mutablePageParam

    private val mutableCommodityPrice = MutableLiveData<CommodityPrice>()
    /**
     * Outside code cannot reassign the reference, but since it is MutableLiveData, callers can
     * still set its value.
     */
    var commodityPrice: MutableLiveData<CommodityPrice> = mutableCommodityPrice
        private set


    fun queryCommodityPrice(albumId: Long, entityType: Int) {
        OpenSDK.api().queryPrice(albumId, entityType, object : OpenApiCallback<CommodityPrice> {
            override fun callback(t: CommodityPrice?) {
                mutableCommodityPrice.value = t
                getAlbumDetailSec(albumId, entityType)
            }

            override fun error(code: Int, msg: String) {
                // A failed price query publishes null and still goes on to load the detail.
                mutableCommodityPrice.value = null
                getAlbumDetailSec(albumId, entityType)
            }
        })
    }

    fun setPageParam(param: DetailPageParam?) {
        mutablePageParam.value = param
    }

    fun getAlbumDetailSec(albumId: Long, entityType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // 获取专辑详情
            val response = OpenSDK.api().fetchAlbumDetailSync(
                272, albumId, entityType)
            // Nothing is published when the response, its data or its detail is null, so observers
            // keep the previous album.
            response?.data?.let { data ->
                data.detail?.let { saveAlbumDetail(it) }

                val localAlbum = AppDataBaseManager.appDatabase.albumDetailDao.queryDetail(albumId, entityType)
                // Overwrites the fetched detail's order with the one from the database row for the
                // same album and entity type, before publishing.
                localAlbum?.let {
                    data.detail?.order = it.order
                }

                withContext(Dispatchers.Main) {
                    data.detail?.let { albumDetail ->
                        mutableAlbumDetail.value = albumDetail
                    }
                }
            }
        }
    }


}
