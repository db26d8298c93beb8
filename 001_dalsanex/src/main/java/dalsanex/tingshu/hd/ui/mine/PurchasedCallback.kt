/*
 * Routes the purchased-list response from MineViewModel.fetchPurchased. Page 1 goes to purchased
 * and stores its total when present, while any other page goes to purchasedMore without touching
 * the total. Null data is dropped, and errors post to error.
 */
package dalsanex.tingshu.hd.ui.mine

import dalsanex.tingshu.hd.utils.UserDataManager

import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.payment.PurchasedResult

import app.error.ErrorInfo

class PurchasedCallback(private val pageIndex: Int, private val viewModel: MineViewModel) : OpenApiCallback<PurchasedResult> {
    override fun callback(data: PurchasedResult?) {
        if (null != data) {
            if (pageIndex == 1) {
                viewModel._purchased.value = data
                data.total?.let { UserDataManager.setTotalPurchased(it) }
            } else viewModel._purchasedMore.value = data
        }
    }

    override fun error(code: Int, msg: String) {
        viewModel._error.value = ErrorInfo(code, msg)
    }
}
