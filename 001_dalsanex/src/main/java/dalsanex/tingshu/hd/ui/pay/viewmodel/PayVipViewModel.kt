/*
 * Loads the membership gear list, creates an order for the chosen Gear and polls that order's
 * status every 1500 ms on the main thread. OrderInfo keeps the gear together with its order, and
 * the poll reads the order id from it. resetOrder clears the order and then runs the poll, which
 * sees no id and publishes a null status. As in the album purchase flow, status 0 or error 6003
 * keeps polling, any other result stops it, and cleared blocks new polls after onCleared.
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
import com.evronia.sdk.model.payment.Gear
import com.evronia.sdk.model.payment.Order
import com.evronia.sdk.model.payment.OrderStatus
import com.evronia.sdk.model.payment.VIPGears
import app.payment.OrderInfo

class PayVipViewModel : BaseDisposableViewModel() {
    private val _gears = MutableLiveData<List<Gear>>()
    val gears: LiveData<List<Gear>> = _gears

    /**
     * Also null after resetOrder.
     */
    private val _gearOrder = MutableLiveData<OrderInfo?>()    // 有可能是创建order失败
    val gearOrder: LiveData<OrderInfo?> = _gearOrder

    private val _orderStatus = MutableLiveData<OrderStatus?>()
    val orderStatus: LiveData<OrderStatus?> = _orderStatus

    private val handler =  Handler(Looper.getMainLooper())

    /**
     * Checked before each postDelayed, so callbacks that arrive after onCleared do not schedule
     * more polls.
     */
    private var cleared = false

    /**
     * 用于轮询订单状态
     */
    private val pollRunnable = Runnable {
        // A single shared instance, so removeCallbacks in queryOrderStatus2 and onCleared can
        // cancel it.
        queryOrderStatus2()
    }

    override fun onCleared() {
        super.onCleared()
        cleared = true
        // Cancels the queued poll; queries still in flight see cleared and stop.
        handler.removeCallbacks(pollRunnable)
    }

    /**
     * 清除当前订单，并停止订单状态的轮询。
     */
    fun resetOrder() {
        // 重置orderInfo
        _gearOrder.value = null
        // 订单为空时，订单状态被置为 null
        pollRunnable.run()
    }

    /**
     * 下单
     * @param gear 点选的套餐。
     */
    fun createMemberOrder(gear: Gear) {
        // Throws if the gear's id, originPrice or nowPrice is null.
        OpenSDK.api().createMemberOrder(gear.id!!, gear.originPrice!!, gear.nowPrice!!,
            object : OpenApiCallback<Order> {
                override fun callback(data: Order?) {
                    if (data != null) {
                        // The order is stored before querying because queryOrderStatus2 reads the
                        // id from _gearOrder.
                        _gearOrder.value = OrderInfo(gear, data)
                        queryOrderStatus2()
                    }
                }

                override fun error(code: Int, msg: String) {
                    // If a poll is still queued, it will then find no order and set the status to
                    // null.
                    _gearOrder.value = null
                    TLOG.e(TAG, "createMemberOrder code=$code msg=$msg")
                }
            }
        )
    }

    /**
     * 查询订单状态
     */
    private fun queryOrderStatus2() {
        // 再查询之前先停止轮询
        handler.removeCallbacks(pollRunnable)
        val orderId = _gearOrder.value?.order?.orderId
        // An empty or missing id also ends polling; resetOrder depends on this to clear the
        // status.
        if (orderId.isNullOrEmpty()) {
            _orderStatus.value = null
            return
        }

        OpenSDK.api().queryOrderStatus(orderId,
            object: OpenApiCallback<OrderStatus> {
                override fun callback(data: OrderStatus?) {
                    // Skips answers for an order that has since been replaced or reset.
                    if (data != null && data.orderId == _gearOrder.value?.order?.orderId) {
                        TLOG.d(TAG, "getOrderStatus:status=${data.status}")
                        _orderStatus.value = data
                        // Status 0 keeps polling every 1500 ms unless the ViewModel has been
                        // cleared.
                        if (data.status == 0 && !cleared) {
                            handler.postDelayed(pollRunnable, 1500L)
                        }
                    }
                }

                override fun error(code: Int, msg: String) {
                    TLOG.e(TAG, "getOrderStatus error,code=$code,msg=$msg")
                    // Only 6003 is retried; any other error ends polling.
                    if (code == 6003) {
                        if (!cleared) handler.postDelayed(pollRunnable, 1500L)
                    } else {
                        _orderStatus.value = if (_gearOrder.value != null) OrderStatus().apply {
                            status = -1    // 查询订单状态错误，定义为支付失败
                        } else {
                            // 没有获取订单的情况下，检查订单状态失败为 null
                            null
                        }
                    }
                }
            }
        )
    }

    /**
     * 查询套餐信息
     */
    fun loadGears() {
        OpenSDK.api().fetchVipGears(object : OpenApiCallback<VIPGears> {
            override fun callback(data: VIPGears?) {
                if (data != null) {
                    // A null vipSuits list is published as empty. A null result or an error leaves
                    // the previous list in place.
                    _gears.value = data.vipSuits ?: emptyList()
                }
            }

            override fun error(code: Int, msg: String) {
                ToastUtils.showToast("套餐获取失败，请稍后重试")
                TLOG.e(TAG, "fetchVipGears code=$code msg=$msg")
            }
        })
    }

    companion object {
        private const val TAG = "PayVipViewModel"
    }
}
