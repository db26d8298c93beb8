/*
 * Loads one announcer's profile through the SDK for a given author id and publishes it in
 * announcerInfo, a publicly writable LiveData. Callers call fetchAnnouncerInfo and then observe
 * announcerInfo.
 */
package dalsanex.tingshu.hd.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.resource.announcer.AnnouncerInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthorDetailLeftViewModel : ViewModel() {

    // 播音员信息
    val announcerInfo = MutableLiveData<AnnouncerInfo>()

    fun fetchAnnouncerInfo(authorId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            OpenSDK.api().fetchAnnouncerInfo(authorId, object : OpenApiCallback<AnnouncerInfo> {
                override fun callback(info: AnnouncerInfo?) {
                    announcerInfo.value = info
                }

                override fun error(code: Int, msg: String) {
                    // An error publishes null, the same as a null success result, so observers
                    // must null-check rather than wait for a separate error signal.
                    announcerInfo.value = null
                }
            })
        }
    }
}
