/*
 * Gets the price of an album purchase, creates an order for that price, then polls the order's
 * status every 1500 ms. Data flows from loadPrice through the price callback to createAlbumOrder,
 * which publishes the order and starts checkOrderStatus. Each poll cancels the pending runnable
 * and then queries again. Status 0 or error 6003 schedules the next poll, and any other result
 * ends the loop. The cleared flag and onCleared keep polls from being scheduled once the ViewModel
 * is gone.
 */
package dalsanex.tingshu.hd.ui.pay.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.viewmodel.BaseDisposableViewModel
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.payment.CommodityPrice
import com.evronia.sdk.model.payment.Order
import com.evronia.sdk.model.payment.OrderStatus

class PayResourceViewModel : BaseDisposableViewModel() {
    private val _price = MutableLiveData<CommodityPrice>()
    val price: LiveData<CommodityPrice> = _price

    private val _order = MutableLiveData<Order>()
    val order: LiveData<Order> = _order

    /**
     * 用于轮询订单
     */
    val handler =  Handler(Looper.getMainLooper())

    /**
     * Set in onCleared and checked before each postDelayed, so a query that answers after clearing
     * does not restart polling.
     */
    private var cleared = false

    /**
     * A single shared instance, so removeCallbacks can find and cancel a pending poll.
     */
    private val pollRunnable = Runnable {
        checkOrderStatus()
    }

    private val _orderStatus = MutableLiveData<OrderStatus>()
    val orderStatus: LiveData<OrderStatus> = _orderStatus

    override fun onCleared() {
        super.onCleared()
        cleared = true
        // Removes the queued poll; a query still in flight cannot reschedule because cleared is
        // now true.
        handler.removeCallbacks(pollRunnable)
    }

    /**
     * 查询订单
     */
    private fun checkOrderStatus() {
        // Cancels any queued poll first, so at most one poll is waiting even when this is called
        // directly.
        handler.removeCallbacks(pollRunnable)
        val orderId = _order.value?.orderId
        // With no current order, the status becomes null and polling stops.
        if (orderId.isNullOrEmpty()) {
            _orderStatus.value = null
            return
        }

        OpenSDK.api().queryOrderStatus(orderId,
            object: OpenApiCallback<OrderStatus> {
                override fun callback(data: OrderStatus?) {
                    // Drops answers for an order that is no longer current, for example after a
                    // newer order replaced it.
                    if (data != null && data.orderId == _order.value?.orderId) {
                        TLOG.d(TAG, "getOrderStatus:status=${data.status}")
                        _orderStatus.value  = data
                        // Status 0 schedules the next check in 1500 ms; any other status ends
                        // polling and is left for observers.
                        if (data.status == 0 && !cleared) {
                            handler.postDelayed(pollRunnable, 1500L)
                        }
                    }
                }

                override fun error(code: Int, msg: String) {
                    TLOG.e(TAG, "getOrderStatus error,code=$code,msg=$msg")
                    // Error 6003 is retried after the same delay. Other errors stop polling and
                    // publish status -1 if an order exists, or null if it does not.
                    if (code == 6003) {
                        if (!cleared) handler.postDelayed(pollRunnable, 1500L)
                    } else {
                        // 检查订单状态失败
                        _orderStatus.value = if (_order.value != null) OrderStatus().apply {
                            status = -1
                        } else {
                            // 没有获取订单的情况下，检查订单状态失败为 null
                            null
                        }
                    }
                }
            }
        )
    }

    private var albumId: Long? = null
    private var buyCount: Int? = null
    /**
     * Each successful price result creates an order right away. Calling this twice makes two
     * orders, and the later one replaces the earlier in _order.
     */
    fun loadPrice(albumId: Long, buyCount: Int) {
        this.albumId = albumId
        this.buyCount = buyCount
        OpenSDK.api().queryPrice(albumId, buyCount, object : OpenApiCallback<CommodityPrice> {
            override fun callback(data: CommodityPrice?) {
                if (data != null) {
                    _price.value = data
                    createAlbumOrder(albumId, buyCount, data)
                }
                // A null price is only logged, so no order is created.
                TLOG.d(TAG, "query Resource Price callback price=" + data?.realPrice)
            }

            override fun error(code: Int, msg: String) {
                // On error the user sees a toast and the price and order stay as they were.
                ToastUtils.showToast("查询价格失败，请稍后重试")
                TLOG.d("query Resource Price code=$code msg=$msg")
            }
        })
    }

    /**
     * 创建专辑订单
     * @param albumId 专辑id
     * @param buyCount 购买数量
     * @param price 当前价格
     */
    private fun createAlbumOrder(
        albumId: Long,
        buyCount: Int,
        price: CommodityPrice
    ) {
        // Throws if canBuysPrice or canBuysRealPrice is null.
        OpenSDK.api().createAlbumOrder(
            albumId,
            buyCount,
            price.canBuysPrice!!,
            price.canBuysRealPrice!!,
            price.canBuys,
            object :
                OpenApiCallback<Order> {
                override fun callback(data: Order?) {
                    if (data != null) {
                        // The order is published before polling starts because checkOrderStatus
                        // reads its id from _order.
                        _order.value = data
                        checkOrderStatus()
                    }
                    TLOG.d(TAG, "create Album Order callback order=" + data?.orderId)
                }

                override fun error(code: Int, msg: String) {
                    // With the order set to null, any poll still queued finds no id and sets the
                    // status to null.
                    _order.value = null
                    TLOG.d(TAG, "create Album Order code=$code msg=$msg")
                }
            })
    }

    companion object {
        private const val TAG = "PayResourceViewModel"
    }
}
