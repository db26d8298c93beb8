/*
 * Holds the selected announcer id and a counter as observable LiveData values.
 */
package dalsanex.tingshu.hd.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AuthorDetailViewModel : ViewModel() {

    val announcerId = MutableLiveData<Long>()
    val count = MutableLiveData<Long>()

    fun incrementCount() {
        // An unset count counts as 0, so the first call stores 1.
        count.value = (count.value ?: 0L) + 1
    }

    fun setAnnouncerId(id: Long) {
        announcerId.value = id
    }
}
