/*
 * Exposes a read-only LiveData message holding a fixed placeholder string from construction on.
 */
package dalsanex.tingshu.hd.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SettingsViewModel : ViewModel() {
    private val mutableMessage = MutableLiveData<String>()
    val message: LiveData<String> = mutableMessage

    init {
        mutableMessage.value = "This is settings Fragment"
    }
}
