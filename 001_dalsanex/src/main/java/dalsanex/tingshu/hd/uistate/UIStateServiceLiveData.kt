/*
 * Carries the current UI state key through postValue, so any thread may set it.
 */
package dalsanex.tingshu.hd.uistate

import androidx.lifecycle.MutableLiveData

class UIStateServiceLiveData : MutableLiveData<String>() {

    /**
     * 重置状态
     */
    fun resetState() {
        postValue("")
    }

    /**
     * 设置状态
     */
    fun setState(state: String) {
        postValue(state)
    }
}
