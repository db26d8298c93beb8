/*
 * Helpers pick a state key from the network status and an isShow flag, and a binder forwards each
 * key to a UIStateService. The keys used are "loading", "error", "net_error" and "" for success;
 * an empty key calls showSuccess instead of showState.
 */
@file:JvmName("UIStateServiceLiveDataKt")

package dalsanex.tingshu.hd.uistate

import androidx.lifecycle.LifecycleOwner
import com.evronia.sdk.base.Config
import com.evronia.sdk.playerlib.base.NetUtil
import stateview.UIStateService

fun UIStateServiceLiveData.showNetErrorOrEmpty(list: List<*>?, isShow: Boolean) {
    // With isShow false nothing is posted, so the earlier state stays on screen.
    if (isShow) {
        // When connected the state resets to success, whatever the list holds.
        if (NetUtil.isConnected(Config.application)) {
            resetState()
        } else {
            setState("net_error")
        }
    }
}

/**
 * Picks "error" when online and "net_error" when offline, so an offline failure gets the network
 * view.
 */
fun UIStateServiceLiveData.showNetErrorOrError(isShow: Boolean) {
    if (isShow) {
        if (NetUtil.isConnected(Config.application)) {
            setState("error")
        } else {
            setState("net_error")
        }
    }
}

fun UIStateServiceLiveData.bindUIStateService(service: UIStateService, owner: LifecycleOwner) {
    this.observe(owner) {
        // Null values are skipped and the shown state stays as it was.
        it ?: return@observe
        // An empty state means no special state is shown
        if (it.isEmpty()) {
            service.showSuccess()
        } else {
            service.showState(it)
        }
    }
}

fun UIStateServiceLiveData.showLoading(isShow: Boolean = true) {
    if (isShow) {
        setState("loading")
    }
}
