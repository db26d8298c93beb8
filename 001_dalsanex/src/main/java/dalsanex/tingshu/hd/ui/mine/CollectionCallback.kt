/*
 * Receives the collection-list response for MineViewModel.fetchUserCollection. A non-null response
 * first stores its total, then goes to userCollection when refer is null or empty and to
 * collectionSearch otherwise. Null data is dropped, and errors go to error.
 */
package dalsanex.tingshu.hd.ui.mine

import dalsanex.tingshu.hd.utils.UserDataManager

import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.user.collect.Collected

import app.error.ErrorInfo

class CollectionCallback(private val refer: String?, private val viewModel: MineViewModel) : OpenApiCallback<Collected> {
    override fun callback(data: Collected?) {
        if (null != data) {
            data.total?.let { UserDataManager.setTotalCollected(it) }
            if (refer.isNullOrEmpty()) {
                viewModel._userCollection.value = data
            } else {
                viewModel._collectionSearch.value = data
            }
        }
    }

    override fun error(code: Int, msg: String) {
        viewModel._error.value = ErrorInfo(code, msg)
    }
}
